package com.garrobex.attestation;

/**
 * Receives the bytes being attested and the failure.
 */
public interface AttestationFailureListener {
    void onFailure(byte[] data, Exception e);
}
