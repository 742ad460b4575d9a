/*
 * Subclass of d_2 whose only change is to start with mEnabled set to false.
 */
package com.solmetro.gd.ndkproxy.util;

import com.garrobex.security.mtd.policy.d_2;

public class SnackBarConfig extends d_2 {
    public SnackBarConfig()
    {
        super();
        this.mEnabled = false;
    }
}
