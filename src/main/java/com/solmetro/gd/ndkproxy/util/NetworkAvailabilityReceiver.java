/*
 * Receives broadcasts that carry a network state code and copies the result into the shared
 * monitor's wifiConnected flag. This receiver writes the flag but never reads it.
 */
package com.solmetro.gd.ndkproxy.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.solmetro.gd.ndkproxy.GDLog;

public final class NetworkAvailabilityReceiver extends BroadcastReceiver {

    public final DeviceInfoNetworkStateMonitor monitor;

    public NetworkAvailabilityReceiver(DeviceInfoNetworkStateMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // If the extra is missing, the code falls back to UNKNOWN. UNKNOWN matches neither branch
        // below, so the flag keeps its previous value.
        int i = intent.getIntExtra("com.garrobex.endpoint.core_services.utils.android.keys.NetworkStateBundleKey",
                GDNetworkStateMonitor.NetworkState.UNKNOWN.getValue());

        GDLog.DBGPRINTF(14, "DINSM:SNCR " + i);
        if (i == GDNetworkStateMonitor.NetworkState.AVAILABLE.getValue()) {
            monitor.wifiConnected = true;
        }
        if (i == GDNetworkStateMonitor.NetworkState.LOST.getValue()) {
            monitor.wifiConnected = false;
        }

    }
}
