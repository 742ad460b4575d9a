/*
 * Starts SafetyNet attestations through Google Play Services after checking the services status
 * for the Android context held by the AttestationContext. A usable status yields a
 * PlayServicesAttestationTask wrapping the Play Services task. Any other status yields a
 * FailedAttestationTask carrying that code, so the String overload returns a task either way.
 */
package com.garrobex.attestation.impl;

import com.garrobex.attestation.AttestationClient;
import com.garrobex.attestation.AttestationTask;
import com.garrobex.attestation.AttestationTaskV2;
import com.garrobex.attestation.apikey.ApiKeyProvider;
import com.garrobex.attestation.playServices.PlayServicesChecker;
import com.google.android.gms.safetynet.SafetyNet;

import java.util.logging.Level;

public final class PlayServicesSafetyNetClient implements AttestationClient {
  private final AttestationContext context;
  private final PlayServicesChecker playServices;
  private final String logPrefix;

  @Override
  public final AttestationTask attest(byte[] requestBytes) {
    // The one-argument form looks up the API key from the ApiKeyProvider singleton for the app
    // context.
    return this.attest(requestBytes, ApiKeyProvider.getInstance().getApiKey(this.context.getContext()));
  }

  // Attests through SafetyNet when Play Services is available, otherwise returns a failed task.
  @Override
  public final AttestationTask attest(byte[] requestBytes, String apiKey) {
    this.context.getLogger().log(Level.INFO, this.logPrefix + " SAAS");
    int code = PlayServicesChecker.getPlayServicesStatus(this.context.getContext());
    this.context.getLogger().log(Level.INFO, this.logPrefix + " SAAPA: " + code);
    // Only a status of 0 reaches SafetyNet; for example, status 2 produces a FailedAttestationTask
    // with code 2 and makes no SafetyNet call.
    return code == 0 ? (AttestationTask)(new PlayServicesAttestationTask(SafetyNet.getClient(this.context.getContext()).attest(requestBytes, apiKey), requestBytes, this.context)) : (AttestationTask)(new FailedAttestationTask(requestBytes, code));
  }

  @Override
  public final AttestationTaskV2 attest(byte[] requestBytes, long nonce) {
    return null;
  }

  public PlayServicesSafetyNetClient(AttestationContext context) {
    super();
    this.context = context;
    this.playServices = new PlayServicesChecker();
    this.logPrefix = this.context.getLogPrefix();
  }

}
