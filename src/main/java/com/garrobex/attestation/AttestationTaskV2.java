package com.garrobex.attestation;

/**
 * The Task for the PLAY_INTEGRITY attestation.
 */
public interface AttestationTaskV2 {


    /**
     * Adds a listener that will be called if the attestation operation fails.
     *
     * @param listener the listener to be called on attestation failure.
     * @return the AttestationTaskV2, for call chaining.
     */
    AttestationTaskV2 addOnFailureListener(AttestationFailureListenerV2 listener);


    /**
     * Adds a listener that will be called if the attestation operation succeeds.
     *
     * @param listener the listener to be called on attestation success.
     * @return the AttestationTaskV2, for call chaining.
     */
    AttestationTaskV2 addOnSuccessListener(AttestationSuccessListener listener);


}
