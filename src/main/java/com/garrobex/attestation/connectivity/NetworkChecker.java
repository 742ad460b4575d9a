/*
 * Decides whether an attestation request may go out now: the device must have an active network
 * that is connected or connecting, and Google Play services must report a status other than 7.
 */
package com.garrobex.attestation.connectivity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.android.gms.common.GoogleApiAvailabilityLight;

final class NetworkChecker {

    public NetworkChecker() {
    }

    public static boolean isOnline(Context context) {
        ConnectivityManager conManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = conManager.getActiveNetworkInfo();
        // A missing active network counts as offline.
        boolean connected = netInfo != null && netInfo.isConnectedOrConnecting();
        int playServicesAvailability = GoogleApiAvailabilityLight.getInstance().isGooglePlayServicesAvailable(context, GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE);
        boolean playServicesAvailable = (playServicesAvailability != 7);
        return connected && playServicesAvailable;
    }

}
