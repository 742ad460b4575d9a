/*
 * Implemented by work that should run once connectivity is reported back.
 */
package com.garrobex.attestation.connectivity;

interface RetryCallback {
    void onConnected();
}
