/*
 * Fans a connectivity-change signal out to every RetryCallback in an insertion-ordered,
 * synchronized set.
 */
package com.garrobex.attestation.connectivity;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.logging.Level;

final class ConnectivityNotifier implements ConnectivityListener {


    final com.garrobex.attestation.impl.AttestationContext context;

    /**
     * Raw Set; ConnectionRetrier adds RetryTask instances directly, and elements are cast back to
     * RetryCallback when notified.
     */
    final Set callbacks = Collections.synchronizedSet(new LinkedHashSet<RetryCallback>());


    public ConnectivityNotifier(com.garrobex.attestation.impl.AttestationContext context) {
        this.context = context;
    }


    @Override
    public final void onConnectivityChanged() {
        // synchronizedSet requires iteration to hold the set's own lock, so adds and removes from
        // other threads wait until every callback has run.
        synchronized (callbacks) {
            for (Object next : callbacks) {
                RetryCallback callback = (RetryCallback) next;
                this.context.getLogger().log(Level.INFO, this.context.getLogPrefix() + "NNL " + callback.getClass().getSimpleName() + " true");
                callback.onConnected();
            }
        }
    }


    public final void removeCallback(RetryCallback callback) {
        callbacks.remove(callback);
    }
}
