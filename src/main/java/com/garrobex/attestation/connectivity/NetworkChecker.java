package com.garrobex.attestation.connectivity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

final class NetworkChecker {

    public NetworkChecker() {
    }

    /**
     * Online only if the active network is connected or connecting and the availability check does
     * not return 7.
     */
    public static boolean isOnline(Context context) {
        ConnectivityManager conManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = conManager.getActiveNetworkInfo();
        boolean connected = netInfo != null && netInfo.isConnectedOrConnecting();
        int playServicesAvailability = e5.b_2.c.b(context, e5.c_2.a);
        boolean playServicesAvailable = (playServicesAvailability != 7);
        return connected && playServicesAvailable;
    }

}
