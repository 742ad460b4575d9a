package com.solmetro.gd.ndkproxy.util.impl;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;

import com.solmetro.gd.ndkproxy.util.GDNetworkStateMonitor;
import com.solmetro.gd.ndkproxy.util.IGDSpecifiedNetworkStateMonitor;
import com.solmetro.receiver.GDLocalBroadcastManager;

import java.util.Collections;
import java.util.HashMap;

/**
 * Follows the networks of the given transports and broadcasts when one comes or goes.
 */
public final class GDSpecifiedNetworkStateMonitorImpl implements IGDSpecifiedNetworkStateMonitor {
    private final String action = "com.solmetro.gd.net.SPECIFIED_NETWORK_STATE." + System.identityHashCode(this);
    private final HashMap<Integer, Network> networks = new HashMap<>();

    @Override
    public String getIntentActionForThisInstance() {
        return action;
    }

    @Override
    public void startListenTo(NetworkRequest networkRequest) {
        GDNetworkStateMonitor.getConnectivityManager().registerNetworkCallback(networkRequest, new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                NetworkCapabilities capabilities = GDNetworkStateMonitor.getConnectivityManager().getNetworkCapabilities(network);
                for (int transport = 0; transport <= 8; transport++) {
                    if (capabilities != null && capabilities.hasTransport(transport)) {
                        synchronized (networks) {
                            networks.put(transport, network);
                        }
                    }
                }
                announce(GDNetworkStateMonitor.NetworkState.AVAILABLE);
            }

            @Override
            public void onLost(Network network) {
                synchronized (networks) {
                    networks.values().removeAll(Collections.singleton(network));
                }
                announce(GDNetworkStateMonitor.NetworkState.LOST);
            }
        });
    }

    @Override
    public void startListenToNetworkInterfaces(int[] networkTypes) {
        for (int type : networkTypes) {
            startListenTo(new NetworkRequest.Builder().addTransportType(type).build());
        }
    }

    @Override
    public Network getNetwork(int transportType) {
        synchronized (networks) {
            return networks.get(transportType);
        }
    }

    private void announce(GDNetworkStateMonitor.NetworkState state) {
        GDLocalBroadcastManager.getInstance().sendBroadcast(new Intent(action).putExtra(GDNetworkStateMonitor.KEY_NETWORK_STATE, state.getValue()));
    }
}
