package com.garrobex.attestation.playServices;

import com.garrobex.attestation.ErrorType;

/**
 * An attestation failure reported by Play services, with its kind and status code.
 */
public class AttestationPlayServicesException extends Exception {
    private final ErrorType errorType;
    private final int code;

    public AttestationPlayServicesException(ErrorType errorType, int code, String message) {
        super(message);
        this.errorType = errorType;
        this.code = code;
    }

    public ErrorType getErrorType() {
        return errorType;
    }

    public int getCode() {
        return code;
    }
}
