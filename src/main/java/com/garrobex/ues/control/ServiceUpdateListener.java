/*
 * Listener interface with a single no-argument callback, onUpdated.
 */
package com.garrobex.ues.control;

public interface ServiceUpdateListener {
    public void onUpdated();
}
