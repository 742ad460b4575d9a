/*
 * Turns an exception into a pair of an attestation status code and its readable reason. Only an
 * AttestationPlayServicesException has its numeric code translated; any other exception yields
 * UNKNOWN and "unknown".
 */
package com.garrobex.security.attestation;

import androidx.core.util.Pair;

import com.garrobex.attestation.playServices.AttestationPlayServicesException;

class ApiExceptionProcessor implements ExceptionProcessor {
    @Override
    public Pair<Integer, String> process(Exception attestationException) {
        // Starts as UNKNOWN, so null or any other exception type falls through to the unknown
        // result, since instanceof is false for null.
        int errorCode = AttestationStatusCode.UNKNOWN;
        if (attestationException instanceof AttestationPlayServicesException) {
            errorCode = processApiException(((AttestationPlayServicesException) attestationException).getCode());
        }
        return new Pair<>(errorCode, AttestationStatusCode.getErrorReason(errorCode));
    }

    // Maps the code of a Play Services failure to an attestation status code.
    @AttestationStatusCode.AttestationErrorCode
    private int processApiException(int code) {
        // Raw codes and status codes are numbered differently, so each one is remapped explicitly.
        // Raw 15 becomes TIMEOUT (12) and reads "timeout", raw 13 and 16 both become ERROR (21),
        // and any unlisted code, such as 9 or 11, becomes UNKNOWN.
        switch (code) {
            case 4:
                return AttestationStatusCode.SIGN_IN_REQUIRED;
            case 5:
                return AttestationStatusCode.INVALID_ACCOUNT;
            case 6:
                return AttestationStatusCode.RESOLUTION_REQUIRED;
            case 7:
                return AttestationStatusCode.NETWORK_ERROR;
            case 8:
                return AttestationStatusCode.INTERNAL_ERROR;
            case 10:
                return AttestationStatusCode.DEVELOPER_ERROR;
            case 13:
            case 16:
                return AttestationStatusCode.ERROR;
            case 14:
                return AttestationStatusCode.INTERRUPTED;
            case 15:
                return AttestationStatusCode.TIMEOUT;
            case 17:
                return AttestationStatusCode.API_NOT_CONNECTED;
            default:
                return AttestationStatusCode.UNKNOWN;
        }
    }
}
