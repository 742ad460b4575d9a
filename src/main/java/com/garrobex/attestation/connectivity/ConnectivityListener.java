/*
 * Receives a signal that network connectivity changed, with no details attached.
 */
package com.garrobex.attestation.connectivity;

interface ConnectivityListener {


    void onConnectivityChanged();


}
