package com.garrobex.security.mtd.policy;

/**
 * Policy part for sideloaded apps; the engine fills the field.
 */
public class SideloadConfig {
    public boolean mSideloadEnabled;
}
