/*
 * Fallback processor: a null exception maps to UNSUPPORTED_SDK_VERSION (20, "unsupported sdk
 * version"), and any other exception maps to UNKNOWN (22, "unknown").
 */
package com.garrobex.security.attestation;

import androidx.core.util.Pair;

class DefaultExceptionProcessor implements ExceptionProcessor {
    @Override
    public Pair<Integer, String> process(Exception attestationException) {
        int errorCode = AttestationStatusCode.UNKNOWN;
        if (attestationException == null) {
            errorCode = AttestationStatusCode.UNSUPPORTED_SDK_VERSION;
        }
        return new Pair<>(errorCode, AttestationStatusCode.getErrorReason(errorCode));
    }
}
