/*
 * Passes a Play services task failure on to an AttestationFailureListener. It logs the failure and
 * turns an ApiException into an API_ERROR AttestationPlayServicesException that keeps the status
 * code and message. Any other exception is forwarded as is, together with the data that was being
 * attested.
 */
package com.garrobex.attestation.impl;

import com.garrobex.attestation.AttestationFailureListener;
import com.garrobex.attestation.ErrorType;
import com.garrobex.attestation.playServices.AttestationPlayServicesException;

import app.dispatch.DebugLog;

import java.util.logging.Level;

public final class PlayServicesFailureHandler implements com.google.android.gms.tasks.OnFailureListener {



    private final byte[] data;
    private final AttestationFailureListener listener;
    private final AttestationContext context;
    private final String logPrefix;

    public PlayServicesFailureHandler(AttestationFailureListener listener, byte[] data, AttestationContext context) {
        this.listener = listener;
        this.data = data;
        this.context = context;
        this.logPrefix = context.getLogPrefix();
    }


    @Override
    public final void onFailure(Exception exception) {

        Exception playServicesException;

        context.getLogger().log(Level.SEVERE, DebugLog.build(new StringBuilder(), logPrefix, " SFLFF"), exception);

        // Only ApiException carries a status code: a status of 7 becomes an API_ERROR exception
        // with code 7, while any other exception type reaches the listener unchanged.
        if (exception instanceof com.google.android.gms.common.api.ApiException) {
            playServicesException = new AttestationPlayServicesException(
                    ErrorType.API_ERROR,
                    ((com.google.android.gms.common.api.ApiException)exception).getStatusCode(),
                    exception.getMessage()
            );
            context.getLogger().log(Level.SEVERE, this.logPrefix + " SFTRM A : " + ((com.google.android.gms.common.api.ApiException)exception).getStatusCode());
        } else {
            context.getLogger().log(Level.SEVERE, this.logPrefix + " SFTRM U: " + exception.getMessage());
            playServicesException = exception;
        }

        // For an ApiException the listener sees the wrapper, not the original exception.
        listener.onFailure(data, playServicesException);
    }
}
