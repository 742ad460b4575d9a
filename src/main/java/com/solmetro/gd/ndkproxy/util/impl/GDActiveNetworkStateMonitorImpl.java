package com.solmetro.gd.ndkproxy.util.impl;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import com.solmetro.gd.ndkproxy.util.GDNetworkStateMonitor;
import com.solmetro.gd.ndkproxy.util.IGDActiveNetworkStateMonitor;
import com.solmetro.gd.net.impl.ActiveNetworkInfo;
import com.solmetro.gd.net.impl.DataConnectivityCheckResult;
import com.solmetro.receiver.GDLocalBroadcastManager;

/**
 * Follows the default network and broadcasts each change; the walled-garden result is what the
 * system's own validation found for the network.
 */
public final class GDActiveNetworkStateMonitorImpl extends ConnectivityManager.NetworkCallback implements IGDActiveNetworkStateMonitor {
    private final String action = "com.solmetro.gd.net.ACTIVE_NETWORK_STATE." + System.identityHashCode(this);
    private NetworkStateMonitorSettings settings;
    private ActiveNetworkInfo info;

    public GDActiveNetworkStateMonitorImpl(NetworkStateMonitorSettings settings) {
        this.settings = settings;
        GDNetworkStateMonitor.getConnectivityManager().registerDefaultNetworkCallback(this);
    }

    @Override
    public String getIntentActionForThisInstance() {
        return action;
    }

    @Override
    public synchronized ActiveNetworkInfo getActiveNetworkInfo(boolean forceUpdate) {
        if (forceUpdate || info == null) {
            ConnectivityManager manager = GDNetworkStateMonitor.getConnectivityManager();
            Network network = manager.getActiveNetwork();
            info = network == null ? null : new ActiveNetworkInfo(network, check(manager.getNetworkCapabilities(network)));
        }
        return info;
    }

    private static DataConnectivityCheckResult check(NetworkCapabilities capabilities) {
        if (capabilities == null || !capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
            return DataConnectivityCheckResult.NO_CONNECTIVITY;
        }
        if (capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_CAPTIVE_PORTAL)) {
            return DataConnectivityCheckResult.WALLED_GARDEN;
        }
        return DataConnectivityCheckResult.CONNECTED;
    }

    @Override
    public void setSettings(NetworkStateMonitorSettings settings) {
        this.settings = settings;
    }

    @Override
    public NetworkStateMonitorSettings getSettings() {
        return settings;
    }

    private void announce(GDNetworkStateMonitor.NetworkState state) {
        if (settings.executeWalledGardenCheckWhenNetworkChanged) {
            getActiveNetworkInfo(true);
        }
        GDLocalBroadcastManager.getInstance().sendBroadcast(new Intent(action).putExtra(GDNetworkStateMonitor.KEY_NETWORK_STATE, state.getValue()));
    }

    @Override
    public void onAvailable(Network network) {
        announce(GDNetworkStateMonitor.NetworkState.AVAILABLE);
    }

    @Override
    public void onLost(Network network) {
        announce(GDNetworkStateMonitor.NetworkState.LOST);
    }

    @Override
    public void onCapabilitiesChanged(Network network, NetworkCapabilities capabilities) {
        announce(GDNetworkStateMonitor.NetworkState.CAPABILITIES_CHANGED);
    }
}
