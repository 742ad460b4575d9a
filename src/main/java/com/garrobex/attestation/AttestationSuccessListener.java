package com.garrobex.attestation;

/**
 * Receives the attested bytes and the token the service returned for them.
 */
public interface AttestationSuccessListener {
    void onSuccess(byte[] data, String token);
}
