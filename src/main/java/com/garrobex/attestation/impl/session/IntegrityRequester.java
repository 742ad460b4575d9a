/*
 * Wraps the Play Integrity manager, turning request bytes and a cloud project number into a token
 * request. It returns the pending Task, to which AttestationSession attaches its callbacks.
 */
package com.garrobex.attestation.impl.session;

import android.content.Context;

import com.garrobex.attestation.impl.AttestationContext;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.integrity.IntegrityManager;
import com.google.android.play.core.integrity.IntegrityManagerFactory;
import com.google.android.play.core.integrity.IntegrityTokenRequest;

import java.util.logging.Level;

public final class IntegrityRequester {
  private final AttestationContext environment;
  private final IntegrityManager integrityManager;

  public IntegrityRequester(AttestationContext environment) {
    this.environment = environment;
    final Context context = environment.getContext();
    Context applicationContext = context.getApplicationContext();
    // Falls back to the given context when it has no application context.
    this.integrityManager = IntegrityManagerFactory.create(applicationContext != null ? applicationContext : context);
  }

  public Task request(byte[] data, long projectNumber) {
    String logTag = environment.getLogPrefix();
    environment.getLogger().log(Level.INFO, logTag + " SEW");
    // The nonce is the bytes decoded with the platform default charset.
    return integrityManager.requestIntegrityToken(
        IntegrityTokenRequest.builder().setNonce(new String(data)).setCloudProjectNumber(projectNumber).build());
  }
}
