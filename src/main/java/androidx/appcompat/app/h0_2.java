package androidx.appcompat.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.connectivity.NetworkConnectivityMonitor;

/**
 * Receiver with a kind. kind 3: location mode changes, after which the networking sensor
 * collects and publishes again (Wi-Fi names are visible only with location on).
 */
public final class h0_2 extends BroadcastReceiver {
    public final Object target;
    public final int kind;

    public h0_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (kind == 3) {
            NetworkConnectivityMonitor monitor = (NetworkConnectivityMonitor) target;
            monitor.refresh();
            monitor.publish();
        }
    }
}
