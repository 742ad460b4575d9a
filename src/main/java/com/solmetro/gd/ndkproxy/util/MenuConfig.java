/*
 * A SideloadConfig whose constructor sets the inherited mSideloadEnabled to false.
 */
package com.solmetro.gd.ndkproxy.util;

import com.garrobex.security.mtd.policy.SideloadConfig;

public class MenuConfig extends SideloadConfig {

    public MenuConfig() {
        mSideloadEnabled = false;
    }
}
