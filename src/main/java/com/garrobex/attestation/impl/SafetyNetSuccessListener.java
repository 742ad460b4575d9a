/*
 * Adapts a Play Services OnSuccessListener to an AttestationSuccessListener, passing on the JWS
 * string from the SafetyNet attestation response together with the request bytes captured at
 * construction.
 */
package com.garrobex.attestation.impl;

import com.garrobex.attestation.AttestationSuccessListener;
import com.google.android.gms.safetynet.SafetyNetApi;
import com.google.android.gms.tasks.OnSuccessListener;

import java.util.logging.Level;

public final class SafetyNetSuccessListener implements OnSuccessListener {
   private final AttestationSuccessListener listener;
   private final byte[] requestBytes;
   private final AttestationContext context;

   public SafetyNetSuccessListener(AttestationSuccessListener listener, byte[] requestBytes, AttestationContext context) {
      super();
      this.listener = listener;
      this.requestBytes = requestBytes;
      this.context = context;
   }

   @Override
   public final void onSuccess(Object result) {
      // The cast requires the listener to be registered on a task producing a
      // SafetyNetApi.AttestationResponse; any other result type throws ClassCastException here.
      SafetyNetApi.AttestationResponse response = (SafetyNetApi.AttestationResponse)result;
      this.context.getLogger().log(java.util.logging.Level.INFO, this.context.getLogPrefix() + "SSLSF");
      this.listener.onSuccess(this.requestBytes, response.getJwsResult());
   }
}
