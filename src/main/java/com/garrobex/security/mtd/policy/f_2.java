package com.garrobex.security.mtd.policy;

/**
 * Policy part for MiTM detection; the engine fills the field.
 */
public class f_2 {
    public boolean mEnabled;
}
