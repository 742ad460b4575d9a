/*
 * Task that already holds a failure: it maps a stored integer code to a readable message. It
 * reports that message as a connection-error exception to each failure listener as soon as the
 * listener is added. Success listeners are accepted and ignored, so callers can chain both kinds
 * without branching.
 */
package com.garrobex.attestation.impl;

import com.garrobex.attestation.AttestationFailureListener;
import com.garrobex.attestation.AttestationSuccessListener;
import com.garrobex.attestation.AttestationTask;
import com.garrobex.attestation.ErrorType;
import com.garrobex.attestation.playServices.AttestationPlayServicesException;

public final class FailedAttestationTask implements AttestationTask {
    private final byte[] data;
    /**
     * Codes 1 to 20 except 12 have messages; any other value, including 0 and 12, yields
     * "UNKNOWN".
     */
    private final int errorCode;

    public FailedAttestationTask(byte[] data, int errorCode) {
        this.data = data;
        this.errorCode = errorCode;
    }

    @Override
    public final AttestationTask addOnFailureListener(AttestationFailureListener listener) {
        String message;
        switch (this.errorCode) {
            case 1:
                message = "missing play services";
                break;
            case 2:
                message = "need to update play services";
                break;
            case 3:
                message = "play services disabled";
                break;
            case 4:
                message = "required sign in";
                break;
            case 5:
                message = "invalid account";
                break;
            case 6:
                message = "resolution required";
                break;
            case 7:
                message = "network error";
                break;
            case 8:
                message = "internal error";
                break;
            case 9:
                message = "invalid service";
                break;
            case 10:
                message = "developer error";
                break;
            case 11:
                message = "failed license check";
                break;
            case 13:
                message = "canceled";
                break;
            case 14:
                message = "timeout";
                break;
            case 15:
                message = "interrupted";
                break;
            case 16:
                message = "api unavailable";
                break;
            case 17:
                message = "failed sign in";
                break;
            case 18:
                message = "service updating";
                break;
            case 19:
                message = "service missing permission";
                break;
            case 20:
                message = "restricted profile";
                break;
            default:
                message = "UNKNOWN";
                break;
        }
        // The error type is CONNECTION_ERROR whatever the code; only the code and message vary.
        AttestationPlayServicesException e = new AttestationPlayServicesException(
                ErrorType.CONNECTION_ERROR,
                this.errorCode,
                message
        );
        listener.onFailure(data, e);
        return this;
    }

    @Override
    public final AttestationTask addOnSuccessListener(AttestationSuccessListener listener) {
        return this;
    }

}
