/*
 * Middle layer of the SafetyNet chain: it counts attest calls for logging and returns a
 * DeferredAttestationTask built from this client, the data and the API key. The static accessors
 * expose the context, log prefix and Play services delegate to code outside the class.
 */
package com.garrobex.attestation.impl;

import com.garrobex.attestation.AttestationClient;
import com.garrobex.attestation.AttestationTask;
import com.garrobex.attestation.AttestationTaskV2;
import com.garrobex.attestation.apikey.ApiKeyProvider;

import java.util.logging.Level;

public final class SafetyNetAttestationClient implements AttestationClient {

    /**
     * Never reset; it grows by one per attest(data, apiKey) call and is only logged, with the
     * value read before the increment, so the first call logs 0.
     */
    private int attemptCount;
    private final AttestationContext context;
    private final String logPrefix;
    private final AttestationClient delegate;

    public SafetyNetAttestationClient(AttestationContext context, AttestationClient delegate) {
        this.context = context;
        this.delegate = delegate;
        this.logPrefix = context.getLogPrefix();
    }

    @Override
    public final AttestationTask attest(byte[] data) {
        return this.attest(data, ApiKeyProvider.getInstance().getApiKey(this.context.getContext()));
    }

    @Override
    public final AttestationTask attest(byte[] toAttest, String apiKey) {
        this.context.getLogger().log(Level.INFO, this.logPrefix + " SNACA " + this.attemptCount++);
        return new DeferredAttestationTask(this, toAttest, apiKey);
    }

    @Override
    public final AttestationTaskV2 attest(byte[] data, long nonce) {
        return null;
    }

    public static String logPrefixOf(SafetyNetAttestationClient instance) {
        return instance.logPrefix;
    }

    public static AttestationContext contextOf(SafetyNetAttestationClient instance) {
        return instance.context;
    }

    public static AttestationClient delegateOf(SafetyNetAttestationClient instance) {
        return instance.delegate;
    }
}
