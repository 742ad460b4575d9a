/*
 * Binds a pending action to the ConnectionRetrier that registered it. When notified, it re-checks
 * connectivity through the owner's short poll. It runs the action and unregisters only if that
 * poll succeeds, and otherwise stays registered for the next change.
 */
package com.garrobex.attestation.connectivity;

import java.util.logging.Level;

final class RetryTask implements RetryCallback {
    private com.garrobex.attestation.connectivity.ConnectionRetrier owner;
    private Runnable action;

    public RetryTask(com.garrobex.attestation.connectivity.ConnectionRetrier owner, Runnable action) {
        this.owner = owner;
        this.action = action;
    }

    @Override
    public final void onConnected() {
        this.owner.attestationContext.getLogger().log(Level.INFO, this.owner.logPrefix + " NHE: true");
        boolean isConnected = this.owner.waitForConnection();
        if (isConnected) {
            action.run();
            owner.unregister();
        }
        this.owner.attestationContext.getLogger().log(Level.INFO, this.owner.logPrefix + " NHQ: " + isConnected);
    }
}
