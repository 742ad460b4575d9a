/*
 * Reports whether Google Play Services is usable, requiring at least the version the client
 * library itself needs.
 */
package com.garrobex.attestation.playServices;

import android.content.Context;

import com.google.android.gms.common.GoogleApiAvailabilityLight;

public final class PlayServicesChecker implements AttestationPlayServices {

    @Override
    public final boolean isPlayServicesAvailable(Context context) {
        // 0 is the library's success status; any other status, such as missing or outdated, counts
        // as unavailable.
        return getPlayServicesStatus(context) == 0;
    }

    public static int getPlayServicesStatus(Context context) {
        return GoogleApiAvailabilityLight.getInstance().isGooglePlayServicesAvailable(context, GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE);
    }
}
