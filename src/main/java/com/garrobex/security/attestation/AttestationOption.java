/*
 * Immutable holder of the nonce and project id given to each attestation request.
 */
package com.garrobex.security.attestation;

final class AttestationOption {
    private final String mNonce;
    private final String mProjectId;

    public AttestationOption(String mNonce, String mProjectId) {
        this.mNonce = mNonce;
        this.mProjectId = mProjectId;
    }

    public String getNonce() {
        return mNonce;
    }

    public String getProjectId() {
        return mProjectId;
    }
}
