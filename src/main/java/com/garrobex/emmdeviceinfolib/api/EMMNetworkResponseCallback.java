/*
 * Single-method callback that receives an untyped response object.
 */
package com.garrobex.emmdeviceinfolib.api;

public interface EMMNetworkResponseCallback {
    void handleResponse(Object o);
}
