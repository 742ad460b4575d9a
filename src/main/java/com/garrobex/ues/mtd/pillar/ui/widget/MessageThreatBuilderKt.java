/*
 * Empty holder class that declares no members or behaviour at all.
 */
package com.garrobex.ues.mtd.pillar.ui.widget;

public final class MessageThreatBuilderKt {}
