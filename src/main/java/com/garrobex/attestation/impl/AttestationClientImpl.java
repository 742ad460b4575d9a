/*
 * Entry point for both attestation kinds. SafetyNet calls go to the wrapped delegate and come back
 * wrapped in a BufferedAttestationTask. Play Integrity calls go through ConnectionRetrier, which
 * starts the client's AttestationSession once the device is online, and that session is returned
 * as the task. Each method refuses the other kind by logging and returning null.
 */
package com.garrobex.attestation.impl;

import com.garrobex.attestation.AttestationClient;
import com.garrobex.attestation.AttestationTask;
import com.garrobex.attestation.AttestationTaskV2;
import com.garrobex.attestation.AttestationType;
import com.garrobex.attestation.connectivity.ConnectionRetrier;
import com.garrobex.attestation.impl.session.AttestationSession;

import java.util.logging.Level;

public final class AttestationClientImpl implements AttestationClient {

    private final com.garrobex.attestation.impl.AttestationContext context;
    private final ConnectionRetrier connectionRetrier;
    private final AttestationType type;
    private final String logPrefix;

    private final AttestationSession session;

    /**
     * Set only by the three-argument constructor; a Play Integrity client leaves it null and never
     * reaches it, because the SafetyNet method returns early for that type.
     */
    private AttestationClient delegate;

    public AttestationClientImpl(AttestationContext context, AttestationType type, AttestationClient delegate) {
        this(context, type);
        this.delegate = delegate;
    }


    public AttestationClientImpl(AttestationContext context, AttestationType type) {
        this.context = context;
        this.type = type;
        this.connectionRetrier = new ConnectionRetrier(context);
        this.session = new AttestationSession(context);
        this.logPrefix = context.getLogPrefix();
    }

    @Override
    public final AttestationTask attest(byte[] data) {
        // The key comes from manifest meta-data and is null if none is declared.
        String apiKey = com.garrobex.attestation.apikey.ApiKeyProvider.getInstance().getApiKey(this.context.getContext());
        return this.attest(data, apiKey);
    }

    @Override
    public final AttestationTask attest(byte[] toAttest, String apiKey) {
        this.context.getLogger().log(Level.INFO, this.logPrefix + "SRCAS");
        if (this.type == AttestationType.PLAY_INTEGRITY) {
            this.context.getLogger().log(Level.INFO, this.logPrefix + "This method is not supported for Play Integrity attestation. Please, call correct method of " + AttestationClient.class.getName() + " class");
            return null;
        }else {
            AttestationTask delegateTask = this.delegate.attest(toAttest, apiKey);
            return new BufferedAttestationTask(this.context, delegateTask, this.delegate, apiKey, toAttest);
        }
    }

    @Override
    public final AttestationTaskV2 attest(byte[] data, long nonce) {
        this.context.getLogger().log(Level.INFO, this.logPrefix + "SRCAS PI");
        if (this.type == AttestationType.SAFETY_NET) {
            this.context.getLogger().log(Level.INFO, this.logPrefix + "This method is not supported for SafetyNet attestation. Please, call correct method of " + AttestationClient.class.getName() + " class");
            return null;
        }
        // Resets the retry count on the one session this client owns, so each new request starts
        // at attempt one while the session object itself is reused.
        this.session.attempt = 1;
        this.connectionRetrier.runWhenConnected(new PlayIntegrityAttestRunnable(this, data, nonce));
        // Returned whether or not the request has started yet, so callers may attach listeners to
        // a task that is still waiting for connectivity.
        return this.session;
    }

    /**
     * These static accessors let PlayIntegrityAttestRunnable reach the client's private state.
     */
    public static String logPrefixOf(AttestationClientImpl instance) {
        return instance.logPrefix;
    }

    public static AttestationContext contextOf(AttestationClientImpl instance) {
        return instance.context;
    }

    public static AttestationSession taskOf(AttestationClientImpl instance) {
        return instance.session;
    }
}
