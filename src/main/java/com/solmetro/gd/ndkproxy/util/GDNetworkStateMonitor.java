package com.solmetro.gd.ndkproxy.util;

import android.content.Context;
import android.net.ConnectivityManager;

import app.emoji.EmojiInitializer;

import com.solmetro.gd.ndkproxy.util.impl.GDActiveNetworkStateMonitorImpl;
import com.solmetro.gd.ndkproxy.util.impl.GDSpecifiedNetworkStateMonitorImpl;
import com.solmetro.gd.ndkproxy.util.impl.NetworkStateMonitorSettings;

/**
 * Creates the GD network monitors; their broadcasts carry a NetworkState value under
 * KEY_NETWORK_STATE.
 */
public final class GDNetworkStateMonitor {
    public static final String KEY_NETWORK_STATE = "com.garrobex.endpoint.core_services.utils.android.keys.NetworkStateBundleKey";

    public enum NetworkState {
        UNKNOWN(-1),
        AVAILABLE(0),
        LOST(1),
        CAPABILITIES_CHANGED(2);

        private final int value;

        NetworkState(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    private GDNetworkStateMonitor() {
    }

    public static ConnectivityManager getConnectivityManager() {
        return (ConnectivityManager) EmojiInitializer.getInstance().context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public static IGDActiveNetworkStateMonitor createActiveNetworkStateMonitor(NetworkStateMonitorSettings settings) {
        return new GDActiveNetworkStateMonitorImpl(settings);
    }

    public static IGDSpecifiedNetworkStateMonitor createSpecifiedNetworkStateMonitor() {
        return new GDSpecifiedNetworkStateMonitorImpl();
    }
}
