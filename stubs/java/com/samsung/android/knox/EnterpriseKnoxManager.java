package com.samsung.android.knox;

import android.content.Context;

import com.samsung.android.knox.integrity.EnhancedAttestationPolicy;

/**
 * Stand-in for the Samsung Knox SDK's EnterpriseKnoxManager: only the attestation policy.
 */
public class EnterpriseKnoxManager {
    private final Context context;

    private EnterpriseKnoxManager(Context context) {
        this.context = context;
    }

    public static EnterpriseKnoxManager getInstance(Context context) {
        return new EnterpriseKnoxManager(context.getApplicationContext());
    }

    public EnhancedAttestationPolicy getEnhancedAttestationPolicy() {
        return new EnhancedAttestationPolicy(context);
    }
}
