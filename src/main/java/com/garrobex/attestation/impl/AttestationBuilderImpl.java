/*
 * Builds attestation clients: each call creates a fresh context bound to this builder, then
 * assembles either the SafetyNet chain or a Play Integrity client. The builder owns the one Logger
 * that every context it creates reads back through getLogger(builder). A logger given to
 * setLogger, or the first one made on demand, is therefore shared by all clients from this
 * builder.
 */
package com.garrobex.attestation.impl;

import android.content.Context;

import com.garrobex.attestation.AttestationBuilder;
import com.garrobex.attestation.AttestationClient;
import com.garrobex.attestation.AttestationType;

import java.util.logging.Level;
import java.util.logging.Logger;

public class AttestationBuilderImpl implements AttestationBuilder {


    /**
     * SafetyNet requests pass through AttestationClientImpl, then SafetyNetAttestationClient, then
     * PlayServicesSafetyNetClient.
     */
    private static AttestationClient createSafetyNetClient(AttestationContext context) {
        return new AttestationClientImpl(
                context,
                AttestationType.SAFETY_NET,
                new SafetyNetAttestationClient(
                        context,
                        new PlayServicesSafetyNetClient(context)
                )
        );
    }


    private Logger logger;


    @Override
    public AttestationClient createClient(final Context context) {
        // The one-argument form always builds a SafetyNet client.
        final AttestationContext attestationContext = createContext(context, AttestationType.SAFETY_NET);
        attestationContext.getLogger().log(Level.INFO, attestationContext.getLogPrefix() + "NCAA");
        return createSafetyNetClient(attestationContext);
    }


    private AttestationContext createContext(Context context, AttestationType attestationType) {
        // Only the first context made without a preset logger creates one, and its tag follows
        // that first type, so a later client of another type logs under the same tag.
        if (this.logger == null) {
            this.logger = Logger.getLogger(logTagFor(attestationType));
        }
        return new AttestationContextImpl(this, context, attestationType);
    }


    @Override
    public AttestationClient createClient(final Context context, AttestationType type) {
        AttestationContext attestationContext = createContext(context, type);
        attestationContext.getLogger().log(Level.INFO, attestationContext.getLogPrefix() + "NCEE");
        switch (type) {
            case SAFETY_NET:
                return createSafetyNetClient(attestationContext);
            case PLAY_INTEGRITY:
                return new AttestationClientImpl(attestationContext, AttestationType.PLAY_INTEGRITY);
            default:
                attestationContext.getLogger().log(Level.SEVERE, attestationContext.getLogPrefix() + "NCFF");
                // Reached only for a type outside the two handled cases, so the caller gets null.
                return null;
        }
    }


    private static String logTagFor(AttestationType attestationType) {
        // Millisecond remainder: a clock of 1234567 ms gives "567 ", so a SafetyNet tag becomes
        // "SNTAG-567 ".
        final String specifier = System.currentTimeMillis() % 1000 + " ";
        final String safetyNet = "SNTAG-" + specifier;
        final String playIntegrity = "PITAG-" + specifier;
        final String neither = "ATTAG-" + specifier;
        switch (attestationType) {
            case SAFETY_NET:
                return safetyNet;
            case PLAY_INTEGRITY:
                return playIntegrity;
            default:
                return neither;
        }
    }


    public static Logger getLogger(AttestationBuilderImpl builder) {
        return builder.logger;
    }


    @Override
    public AttestationBuilder setLogger(Logger logger) {
        // Replaces the shared logger both for contexts made later and for existing ones, since
        // contexts read it from the builder on each call.
        this.logger = logger;
        return this;
    }


}
