/*
 * Tracks whether the tunnel is connected, alongside a reconnecting flag and a job. Marking it
 * disconnected clears reconnecting and cancels the job; marking it connected only records the
 * flag.
 */
package com.garrobex.big.bigservice.tunnel;

import com.garrobex.big.bigservice.notifications.NotificationHelper;

import kotlinx.coroutines.Job;

public final class TunnelWatcher {
    public boolean connected;
    public Job job;
    public NotificationHelper notifier;
    public boolean reconnecting;

    public final void setConnected(boolean z) {
        this.connected = z;
        if (!z) {
            this.reconnecting = false;
            Job currentJob = this.job;
            if (currentJob != null) {
                currentJob.cancel(null);
            }
        }
    }
}
