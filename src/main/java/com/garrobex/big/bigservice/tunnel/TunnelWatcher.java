package com.garrobex.big.bigservice.tunnel;

import com.garrobex.big.bigservice.notifications.NotificationHelper;

import kotlinx.coroutines.p1_2;
import kotlinx.coroutines.z1_2;

public final class TunnelWatcher {
    public boolean connected;
    public z1_2 job;
    public NotificationHelper notifier;
    public boolean reconnecting;

    /**
     * Disconnecting clears reconnecting and cancels any running job. Connecting leaves both
     * untouched.
     */
    public final void setConnected(boolean z) {
        this.connected = z;
        if (!z) {
            this.reconnecting = false;
            p1_2 currentJob = this.job;
            if (currentJob != null) {
                currentJob.a(null);
            }
        }
    }
}
