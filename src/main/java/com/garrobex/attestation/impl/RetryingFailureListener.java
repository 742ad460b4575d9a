/*
 * Decides whether a failure reported by a BufferedAttestationTask's delegate is final. A Play
 * Services exception whose status code is in retryCodes is not passed on; instead a
 * RetryAttestationRunnable is scheduled on a DelayedExecutor with a delay computed from the task's
 * sequence counter. Every other failure goes straight to the delegate listener. The static getters
 * give the retry runnable the stored client, key, request bytes and task.
 */
package com.garrobex.attestation.impl;

import com.garrobex.attestation.AttestationClient;
import com.garrobex.attestation.AttestationFailureListener;
import com.garrobex.attestation.playServices.AttestationPlayServicesException;
import com.google.android.gms.common.api.CommonStatusCodes;
import app.dispatch.DebugLog;

import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;

public final class RetryingFailureListener implements AttestationFailureListener {
  private final AttestationContext context;
  private final AttestationFailureListener delegate;
  private final AttestationClient client;
  private final String apiKey;
  private final byte[] requestBytes;
  private final DelegatingAttestationTask task;
  private final DelayedExecutor retryScheduler;
  private final String logPrefix;

  // Play Services status codes after which the attestation is retried.
  private static List retryCodes = Arrays.asList(new Integer[] {
          7,
          8,
          14,
          15,
          18,
          13,
          -1
  });

  public RetryingFailureListener(AttestationContext context,
      AttestationFailureListener delegate,
      AttestationClient client,
      String apiKey,
      byte[] requestBytes,
      final DelegatingAttestationTask task) {
    super();
    this.context = context;
    this.delegate = delegate;
    this.client = client;
    this.apiKey = apiKey;
    this.requestBytes = requestBytes;
    this.task = task;
    this.retryScheduler = new DelayedExecutor(context);
    this.logPrefix = context.getLogPrefix();
  }

  @Override
  public final void onFailure(byte[] requestBytes, Exception failure) {
    this.context.getLogger().log(Level.SEVERE, DebugLog.concat(new StringBuilder(), this.logPrefix, "SRLOF"), failure);
    int code;
    // Only AttestationPlayServicesException carries a status code; any other exception type is
    // treated as final at once.
    if(failure instanceof AttestationPlayServicesException) {
      AttestationPlayServicesException playServicesException = (AttestationPlayServicesException)failure;
      this.context.getLogger().log(Level.SEVERE, this.logPrefix + "SRLFCN: " + CommonStatusCodes.getStatusCodeString(playServicesException.getCode()));
      code = ((AttestationPlayServicesException)failure).getCode();
      // Example: code 7 is in the list and is retried; code 10 is not and is forwarded as final.
      if(retryCodes.contains(Integer.valueOf(code))) {
        Runnable retry = (Runnable)(new RetryAttestationRunnable(this, requestBytes, failure));
        // nextSequence returns the count before the increment, so the first retry's delay is
        // computed from 1 and the counter moves to 2. RetryAttestationRunnable reads that counter
        // to stop once it reaches 5.
        long delay = DelayedExecutor.computeDelayMillis(DelegatingAttestationTask.nextSequence(this.task), this.context);
        this.retryScheduler.schedule(retry, delay);
        this.retryScheduler.run();
        // Returning here keeps the delegate from seeing this failure; if the retry gives up,
        // RetryAttestationRunnable forwards the failure itself.
        return;
      }

      this.delegate.onFailure(requestBytes, failure);
    } else {
      this.delegate.onFailure(requestBytes, failure);
    }

  }

  public static final AttestationClient getClient(RetryingFailureListener listener) {
    return listener.client;
  }

  public static final AttestationFailureListener getDelegate(RetryingFailureListener listener) {
    return listener.delegate;
  }

  public static final AttestationContext getContext(RetryingFailureListener listener) {
    return listener.context;
  }

  public static final DelegatingAttestationTask getTask(RetryingFailureListener listener) {
    return listener.task;
  }

  public static final String getApiKey(RetryingFailureListener listener) {
    return listener.apiKey;
  }

  public static final byte[] getRequestBytes(RetryingFailureListener listener) {
    return listener.requestBytes;
  }

  public static final String getLogPrefix(RetryingFailureListener listener) {
    return listener.logPrefix;
  }

}
