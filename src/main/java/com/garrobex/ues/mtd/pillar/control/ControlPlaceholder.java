/*
 * Empty final class with no fields, methods or behavior.
 */
package com.garrobex.ues.mtd.pillar.control;

public final class ControlPlaceholder {
}
