/*
 * Turns a successful integrity response into a listener call carrying the request bytes and the
 * token string.
 */
package com.garrobex.attestation.impl.session.callback;

import com.garrobex.attestation.AttestationSuccessListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.integrity.IntegrityTokenResponse;

public final class SuccessCallback implements OnSuccessListener {

  private final AttestationSuccessListener listener;
  /**
   * Set by AttestationSession.start before each request, so it matches that request's nonce.
   */
  public byte[] data;

  public SuccessCallback(AttestationSuccessListener listener) {
    this.listener = listener;
  }

  @Override
  public void onSuccess(Object response) {
      // The cast throws if the task yields anything but an IntegrityTokenResponse.
      IntegrityTokenResponse token = (IntegrityTokenResponse)response;
      if (this.listener != null) {
        AttestationSuccessListener listener = this.listener;
        listener.onSuccess(this.data, token.token());
      }

  }
}
