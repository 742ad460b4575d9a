package com.samsung.android.knox.integrity;

/**
 * Stand-in for the Samsung Knox SDK's attestation result: an error code (0 success), the signed
 * blob on success and the reason of a failure.
 */
public class EnhancedAttestationResult {
    private final int error;
    private final byte[] blob;
    private final String reason;

    EnhancedAttestationResult(int error, byte[] blob, String reason) {
        this.error = error;
        this.blob = blob;
        this.reason = reason;
    }

    public int getError() {
        return error;
    }

    public byte[] getBlob() {
        return blob;
    }

    public String getReason() {
        return reason;
    }
}
