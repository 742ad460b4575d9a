package com.garrobex.security.mtd.policy;

/**
 * Policy part for Safe Wi-Fi; the engine fills the field.
 */
public class d_2 {
    public boolean mEnabled;
}
