/*
 * Deferred Play Integrity start that ConnectionRetrier runs once the device is online: it fetches
 * the client's session through static accessors and starts it with the captured data and nonce.
 */
package com.garrobex.attestation.impl;

import java.util.logging.Level;

final class PlayIntegrityAttestRunnable implements Runnable {
    private AttestationClientImpl client;
    private byte[] data;
    private long nonce;

    public PlayIntegrityAttestRunnable(AttestationClientImpl client, byte[] data, long nonce) {
        this.client = client;
        this.data = data;
        this.nonce = nonce;
    }

    @Override
    public final void run() {
        AttestationClientImpl.contextOf(this.client).getLogger().log(Level.INFO, AttestationClientImpl.logPrefixOf(this.client) + "SSS PI");
        AttestationClientImpl.taskOf(this.client).start(this.data, this.nonce);
    }
}
