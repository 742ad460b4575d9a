/*
 * Callback with a single method, onUpgrade, which takes no arguments and returns nothing.
 */
package com.garrobex.ues.mtd.pillar.smsscanner;

public interface ScannerDbListener
{
    void onUpgrade();
}
