/*
 * Keeps one ShowViewsCallback, created when this class first loads, for shared use.
 */
package com.garrobex.ues.emm.service;

public abstract class CallbackHolder {
    public static final ShowViewsCallback instance = new ShowViewsCallback();
}
