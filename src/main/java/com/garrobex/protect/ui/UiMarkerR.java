package com.garrobex.protect.ui;

/**
 * An empty interface that declares no members and extends no type.
 */
public interface UiMarkerR {}
