package com.samsung.android.knox.integrity;

import android.content.Context;

import com.samsung.android.knox.EnterpriseDeviceManager;

/**
 * Stand-in for the Samsung Knox SDK's enhanced attestation. It is supported on a Samsung device
 * with Knox API level 34 or later; the attestation needs the Knox licence, which the licence
 * server never grants here, so it always ends with the licence error.
 */
public class EnhancedAttestationPolicy {
    /** Knox's error for a call that needs an activated licence. */
    public static final int ERROR_LICENSE_NOT_ACTIVATED = -5;
    private static final int MIN_API_LEVEL = 34;

    private final Context context;

    public EnhancedAttestationPolicy(Context context) {
        this.context = context;
    }

    public boolean isSupported() {
        try {
            return EnterpriseDeviceManager.getAPILevel() >= MIN_API_LEVEL;
        } catch (NoClassDefFoundError e) {
            return false;
        }
    }

    public void startAttestation(String nonce, EnhancedAttestationPolicyCallback callback) {
        callback.onAttestationFinished(new EnhancedAttestationResult(ERROR_LICENSE_NOT_ACTIVATED, null,
                "Knox license is not activated for " + context.getPackageName()));
    }
}
