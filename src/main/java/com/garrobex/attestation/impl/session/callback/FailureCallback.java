/*
 * Adapts a Task failure to FailureHandler's three-argument form, adding the request bytes from
 * setRequest and the Play Integrity error code.
 */
package com.garrobex.attestation.impl.session.callback;

import com.garrobex.attestation.impl.AttestationContext;
import com.garrobex.attestation.impl.session.AttestationSession;
import com.garrobex.attestation.impl.session.FailureHandler;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.play.core.integrity.IntegrityServiceException;


public final class FailureCallback implements OnFailureListener {
  private final FailureHandler failureHandler;
  private byte[] data;

  public FailureCallback(
      AttestationContext config,
      AttestationSession session) {
    FailureHandler handler = new FailureHandler(session, config);
    this.failureHandler = handler;
  }

  /**
   * AttestationSession.start calls this for every attempt, before the task is created, so a
   * failure sees the current bytes.
   */
  public final void setRequest(byte[] data, long retryDelay) {
    this.data = data;
    // The second argument is the project number, kept so a retry can pass it back to start.
    this.failureHandler.retryDelay = retryDelay;
  }

  @Override
  public void onFailure(Exception error) {
    // Exceptions other than IntegrityServiceException give code 0, which FailureHandler never retries.
    int errorCode = 0;
    if (error instanceof IntegrityServiceException) {
      errorCode = ((IntegrityServiceException) error).getErrorCode();
    }
    this.failureHandler.onFailure(this.data, error, errorCode);
  }
}
