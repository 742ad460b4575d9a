/*
 * Receives the response of one finished attestation request.
 */
package com.garrobex.security.attestation;

interface AttestationResultCallback {
    void sendResult(AttestationResponse response);
}
