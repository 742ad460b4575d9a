package com.garrobex.attestation;

/**
 * A failure listener for {@link AttestationTaskV2}.
 */
public interface AttestationFailureListenerV2 {


    /**
     * Receives the bytes being attested, the failure and the number of the attempt that failed.
     */
    void onFailure(byte[] toAttest, Exception e, int attempt);


}
