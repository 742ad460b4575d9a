package com.garrobex.ues.mtd.pillar.ui;

/**
 * Declares no members or behaviour; only the type itself exists.
 */
public final class UiPlaceholder {
}
