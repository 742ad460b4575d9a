/*
 * Starts one kind of attestation check and reports the result through the callback.
 */
package com.garrobex.security.attestation;

interface Attestation {
    void requestAttestation(AttestationOption option, AttestationResultCallback callback);
}
