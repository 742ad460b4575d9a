/*
 * Integer ids 0 to 3 for binding names, matching the keys in BindingNames.
 */
package com.garrobex.ues.control;

public class BR {
    public static final int _all = 0;
    public static final int data = 1;
    public static final int model = 2;
    public static final int notificationHelper = 3;
}
