package com.garrobex.attestation.playServices;

import android.content.Context;

import playservices.PlayServicesApi;
import playservices.PlayServicesConstants;

public final class PlayServicesChecker implements AttestationPlayServices {

    @Override
    public final boolean isPlayServicesAvailable(Context context) {
        // Only status 0 counts as available; every other status means unavailable.
        return getPlayServicesStatus(context) == 0;
    }

    public static int getPlayServicesStatus(Context context) {
        return PlayServicesApi.availability.checkAvailability(context, PlayServicesConstants.MIN_APK_VERSION);
    }
}
