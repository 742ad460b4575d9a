package com.garrobex.attestation.connectivity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Passes each connectivity broadcast on to the listener.
 */
final class ConnectivityReceiver extends BroadcastReceiver {
    private final ConnectivityListener listener;

    ConnectivityReceiver(ConnectivityListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        listener.onConnectivityChanged();
    }
}
