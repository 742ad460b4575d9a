package com.garrobex.security.attestation;

import androidx.core.util.Pair;

import com.garrobex.attestation.playServices.AttestationPlayServicesException;

/**
 * Turns a failure to reach Play services (its connection result code) into an attestation status
 * code paired with its reason text.
 */
class ConnectionExceptionProcessor implements ExceptionProcessor {
    @Override
    public Pair<Integer, String> process(Exception attestationException) {
        int errorCode = AttestationStatusCode.UNKNOWN;
        if (attestationException instanceof AttestationPlayServicesException) {
            errorCode = processConnectionResult(((AttestationPlayServicesException) attestationException).getCode());
        }
        return new Pair<>(errorCode, AttestationStatusCode.getErrorReason(errorCode));
    }

    @AttestationStatusCode.AttestationErrorCode
    private int processConnectionResult(int code) {
        switch (code) {
            case 1:
                return AttestationStatusCode.SERVICE_MISSING;
            case 2:
                return AttestationStatusCode.SERVICE_VERSION_UPDATE_REQUIRED;
            case 3:
                return AttestationStatusCode.SERVICE_DISABLED;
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
            case 9:
                return AttestationStatusCode.SERVICE_INVALID;
            case 10:
                return AttestationStatusCode.DEVELOPER_ERROR;
            case 11:
                return AttestationStatusCode.LICENSE_CHECK_FAILED;
            case 13:
            case 16:
                return AttestationStatusCode.ERROR;
            case 14:
                return AttestationStatusCode.TIMEOUT;
            case 15:
                return AttestationStatusCode.INTERRUPTED;
            case 17:
                return AttestationStatusCode.SIGN_IN_FAILED;
            case 18:
                return AttestationStatusCode.SERVICE_UPDATING;
            case 19:
                return AttestationStatusCode.SERVICE_MISSING_PERMISSION;
            case 20:
                return AttestationStatusCode.RESTRICTED_PROFILE;
            default:
                return AttestationStatusCode.UNKNOWN;
        }
    }
}
