package com.garrobex.attestation.playServices;

import android.content.Context;

/**
 * Tells whether Play services can serve attestation on this device.
 */
public interface AttestationPlayServices {
    boolean isPlayServicesAvailable(Context context);
}
