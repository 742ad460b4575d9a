/*
 * Runs an action at once when the device is online. Otherwise it registers a broadcast receiver
 * for connectivity changes and parks the action as a RetryTask in the notifier until a change
 * reports the network back. The registered flag and receiverTask tie the two paths together:
 * unregister() removes both the receiver and the callback. It is called after the action has run,
 * either directly here or from RetryTask. Only one pending action is allowed at a time.
 */
package com.garrobex.attestation.connectivity;

import android.content.IntentFilter;
import android.net.ConnectivityManager;

import java.util.logging.Level;

public final class ConnectionRetrier {


    final com.garrobex.attestation.impl.AttestationContext attestationContext;
    private final ConnectivityNotifier notifier;
    private final ConnectivityReceiver connectivityReceiver;
    private final NetworkChecker checker = new NetworkChecker();
    /**
     * True from the receiver registration in runWhenConnected until the next unregister; it blocks
     * a second registration.
     */
    private boolean registered = false;
    private RetryTask receiverTask = null;
    final java.lang.String logPrefix;


    public ConnectionRetrier(com.garrobex.attestation.impl.AttestationContext attestationContext) {
        this.attestationContext = attestationContext;
        this.notifier = new ConnectivityNotifier(attestationContext);
        this.connectivityReceiver = new ConnectivityReceiver(this.notifier);
        this.logPrefix = attestationContext.getLogPrefix();
    }


    public final void unregister() {
        if (registered) {
            attestationContext.getContext().unregisterReceiver(connectivityReceiver);
            notifier.removeCallback(receiverTask);
            registered = false;
            this.attestationContext.getLogger().log(Level.INFO, this.logPrefix + " NHUNU");
        } else {
            this.attestationContext.getLogger().log(Level.INFO, this.logPrefix + " NHUNUWS");
        }
    }

    /**
     * Polls the network check every 25 ms for at most about 100 ms and returns true as soon as one
     * check succeeds; a device that stays offline the whole time gets about four checks and a
     * false result.
     */
    public final boolean waitForConnection() {
        long start = System.currentTimeMillis();
        long timeoutMillis = 100L;

        boolean result = false;
        while (System.currentTimeMillis() < timeoutMillis + start && !result) {
            result = NetworkChecker.isOnline(this.attestationContext.getContext());
            try {
                Thread.sleep(25L);
            } catch (InterruptedException ignore) {
            }
        }
        return result;
    }


    public final void runWhenConnected(Runnable runnable) {
        this.attestationContext.getLogger().log(Level.INFO, this.logPrefix + "ETNA " + runnable.getClass().getSimpleName());
        if (NetworkChecker.isOnline(this.attestationContext.getContext())) {
            this.attestationContext.getLogger().log(Level.INFO, this.logPrefix + " ETNAN " + registered);
            runnable.run();
            // Also called when nothing was registered, in which case it only logs.
            unregister();
        } else {
            this.attestationContext.getLogger().log(Level.INFO, this.logPrefix + " ETNAF " + registered);
            if (registered) {
                // A second call while an earlier action still waits for connectivity fails here
                // instead of replacing that action.
                throw new IllegalStateException("unexpected");
            } else {
                attestationContext.getContext().registerReceiver(
                        connectivityReceiver,
                        new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
                );
                RetryTask retryTask = new RetryTask(this, runnable);
                receiverTask = retryTask;
                notifier.context.getLogger().log(Level.INFO, notifier.context.getLogPrefix() + "NL " + retryTask.getClass().getSimpleName());
                notifier.callbacks.add(retryTask);
                registered = true;
                this.attestationContext.getLogger().log(Level.INFO, this.logPrefix + " NHSNU");
            }
        }
    }


}
