/*
 * Immutable outcome of one attestation: a success flag, the result payload, and an error code and
 * message held as strings, later flattened into a map by AttestationUtils.convertToMap.
 */
package com.garrobex.security.attestation;

class AttestationResponse {

    private final boolean mSuccess;
    private final String mResult;
    private final String mErrorCode;
    private final String mErrorMessage;

    public AttestationResponse(boolean mSuccess, String mResult, String mErrorCode, String mErrorMessage) {
        this.mSuccess = mSuccess;
        this.mResult = mResult;
        this.mErrorCode = mErrorCode;
        this.mErrorMessage = mErrorMessage;
    }

    public String getErrorCode() {
        return mErrorCode;
    }

    public String getErrorMessage() {
        return mErrorMessage;
    }

    public String getResult() {
        return mResult;
    }

    public boolean isSuccess() {
        return mSuccess;
    }
}
