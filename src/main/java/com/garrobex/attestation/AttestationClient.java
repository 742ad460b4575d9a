package com.garrobex.attestation;

/**
 * A client that attests bytes: SafetyNet attestation (with the manifest's API key or the given
 * one) or, with a nonce, Play Integrity.
 */
public interface AttestationClient {
    AttestationTask attest(byte[] data);

    AttestationTask attest(byte[] data, String apiKey);

    AttestationTaskV2 attest(byte[] data, long nonce);
}
