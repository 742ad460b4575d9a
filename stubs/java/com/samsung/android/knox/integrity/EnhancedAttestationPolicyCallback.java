package com.samsung.android.knox.integrity;

/**
 * Stand-in for the Samsung Knox SDK's attestation callback.
 */
public abstract class EnhancedAttestationPolicyCallback {
    public abstract void onAttestationFinished(EnhancedAttestationResult result);
}
