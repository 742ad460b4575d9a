/*
 * Empty final class with no members, so it runs no code and holds no state.
 */
package com.garrobex.ues.mtd.pillar.notification;

public final class ThreatNotificationPlaceholder {
}
