/*
 * Turns network state broadcasts into a transport label stored in the shared monitor's networkType
 * field. A LOST state clears the label. A CAPABILITIES_CHANGED state looks up the active network
 * through the monitor's activeNetworkStateMonitor, asks the platform ConnectivityManager for that
 * network's capabilities, and picks a name from them.
 */
package com.solmetro.gd.ndkproxy.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkCapabilities;

import com.solmetro.gd.ndkproxy.GDLog;
import com.solmetro.gd.net.impl.ActiveNetworkInfo;

public final class NetworkCapabilitiesReceiver extends BroadcastReceiver {

    public final DeviceInfoNetworkStateMonitor monitor;

    public NetworkCapabilitiesReceiver(DeviceInfoNetworkStateMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {

        // A missing extra defaults to UNKNOWN, which matches no branch and leaves networkType
        // untouched.
        int i = intent.getIntExtra("com.garrobex.endpoint.core_services.utils.android.keys.NetworkStateBundleKey",
                GDNetworkStateMonitor.NetworkState.UNKNOWN.getValue());
        GDLog.DBGPRINTF(14, "DINSM:ANCR " + i);
        if (i == GDNetworkStateMonitor.NetworkState.LOST.getValue()) {
            monitor.networkType = "";
        }

        if (i == GDNetworkStateMonitor.NetworkState.CAPABILITIES_CHANGED.getValue()) {

            ActiveNetworkInfo activeNetworkInfo = monitor.activeNetworkStateMonitor
                    .getActiveNetworkInfo(true);

            GDLog.DBGPRINTF(16, "DINSM:ANCR ani " + (activeNetworkInfo == null));


            // Without an active network there is nothing to query, so the label is cleared and the
            // capability lookup is skipped.
            if (activeNetworkInfo == null) {
                monitor.networkType = "";
                return;
            }

            NetworkCapabilities networkCapabilities = GDNetworkStateMonitor.getConnectivityManager()
                    .getNetworkCapabilities(activeNetworkInfo.getNetwork());

            if (networkCapabilities == null) {
                monitor.networkType = "";
            } else if (networkCapabilities.hasTransport(0)) {
                monitor.networkType = "CELLULAR";
            } else if (networkCapabilities.hasTransport(1)) {
                monitor.networkType = "WIFI";
            } else if (networkCapabilities.hasTransport(2)) {
                monitor.networkType = "BLUETOOTH";
            } else if (networkCapabilities.hasTransport(3)) {
                monitor.networkType = "ETHERNET";
            } else if (networkCapabilities.hasTransport(4)) {
                monitor.networkType = "VPN";
            } else if (networkCapabilities.hasTransport(5)) {
                monitor.networkType = "WIFI_AWARE";
            } else if (networkCapabilities.hasTransport(6)) {
                monitor.networkType = "LOWPAN";
            } else {
                monitor.networkType = "";
            }
        }
    }
}
