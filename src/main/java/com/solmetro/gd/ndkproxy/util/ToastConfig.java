/*
 * Subclass of f_2 that starts with its inherited mEnabled flag set to false.
 */
package com.solmetro.gd.ndkproxy.util;

import com.garrobex.security.mtd.policy.f_2;

public class ToastConfig extends f_2 {
    public ToastConfig()
    {
        super();
        this.mEnabled = false;
    }
}
