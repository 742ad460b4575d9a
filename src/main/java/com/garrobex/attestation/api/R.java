package com.garrobex.attestation.api;

/**
 * The class for resources.
 */
public final class R {

    private R() {
    }
}
