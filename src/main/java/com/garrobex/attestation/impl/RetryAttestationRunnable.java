/*
 * Performs one scheduled retry for a RetryingFailureListener. It starts a fresh attestation with
 * the listener's stored client, request bytes and API key, then installs it as the new delegate of
 * the listener's task. If the client returns null or the sequence has reached 5, it reports the
 * triggering failure to the listener's delegate instead.
 */
package com.garrobex.attestation.impl;

import com.garrobex.attestation.AttestationTask;

import java.util.logging.Level;

final class RetryAttestationRunnable implements Runnable {
  private RetryingFailureListener owner;
  private byte[] requestBytes;
  private Exception failure;

  public RetryAttestationRunnable(RetryingFailureListener owner, byte[] requestBytes, Exception failure) {
    this.owner = owner;
    this.requestBytes = requestBytes;
    this.failure = failure;
  }

  @Override
  public final void run() {
    RetryingFailureListener.getContext(this.owner).getLogger().log(Level.INFO, ">> rc");
    AttestationTask newTask = RetryingFailureListener.getClient(this.owner).attest(RetryingFailureListener.getRequestBytes(this.owner), RetryingFailureListener.getApiKey(this.owner));
    // The sequence is bumped once per retryable failure before this runs. It reads 2, 3 and 4 on
    // the first three retries, which replace the delegate, and 5 on the fourth, which ends
    // retrying.
    if(newTask != null && DelegatingAttestationTask.getSequence(RetryingFailureListener.getTask(this.owner)) != 5L) {
      RetryingFailureListener.getContext(this.owner).getLogger().log(Level.INFO, RetryingFailureListener.getLogPrefix(this.owner) + "rc u");
      RetryingFailureListener.getTask(this.owner).setDelegate(newTask);
    } else {
      RetryingFailureListener.getContext(this.owner).getLogger().log(Level.INFO, RetryingFailureListener.getLogPrefix(this.owner) + "rc f");
      RetryingFailureListener.getDelegate(this.owner).onFailure(this.requestBytes, this.failure);
    }

    RetryingFailureListener.getContext(this.owner).getLogger().log(Level.INFO, RetryingFailureListener.getLogPrefix(this.owner) + "<< rc");
  }
}
