/*
 * Holds the layout resource id that MSALActivity passes to setContentView.
 */
package com.garrobex.ues.emm.service;

public abstract class ActivityLayoutIds {
    public static int activity_msalactivity = 2131558439;
}
