/*
 * Pairs a broadcast receiver with its intent filter and a mutable registered flag that starts
 * false and is left for callers to update.
 */
package com.solmetro.gd;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;

public final class ReceiverRegistration {

    public final IntentFilter filter;
    public final BroadcastReceiver receiver;

    public boolean registered;

    public ReceiverRegistration(BroadcastReceiver receiver, IntentFilter filter) {

        this.filter   = filter;
        this.receiver = receiver;
    }

    @Override
    public final String toString() {

        // Prints as Receiver{receiver filter=filter}. The 128 is only the initial capacity, and
        // the builder grows past it if needed.
        return new StringBuilder(128)

            .append("Receiver{")
            .append(receiver)
            .append(" filter=")
            .append(filter)
            .append("}")
            .toString();
    }
}
