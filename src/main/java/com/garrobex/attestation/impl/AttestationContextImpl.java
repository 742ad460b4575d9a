/*
 * Context handed out by AttestationBuilderImpl: it stores the Android context and attestation
 * type, derives the log prefix from the type and reads the logger from the builder on every call.
 */
package com.garrobex.attestation.impl;

import android.content.Context;

import com.garrobex.attestation.AttestationType;

import java.util.logging.Logger;

final class AttestationContextImpl extends AttestationContext {


    private AttestationBuilderImpl builder;
    private Context context;
    private AttestationType type;
    
    @Override
    public final Context getContext() {
        return context;
    }
    
    @Override
    public final String getLogPrefix() {
        // SAFETY_NET gives "SNL ", PLAY_INTEGRITY gives "PIL ", and any other value gives an empty
        // prefix.
        return type.equals(AttestationType.SAFETY_NET) ? "SNL " :
                type.equals(AttestationType.PLAY_INTEGRITY) ? "PIL " :
                        "";
    }

    @Override
    public final Logger getLogger() {
        return AttestationBuilderImpl.getLogger(builder);
    }


    public AttestationContextImpl(AttestationBuilderImpl builder, Context context, AttestationType type) {
        this.builder = builder;
        this.context = context;
        this.type = type;
    }


}
