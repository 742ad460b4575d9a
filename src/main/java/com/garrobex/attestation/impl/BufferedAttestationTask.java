package com.garrobex.attestation.impl;

import com.garrobex.attestation.AttestationClient;
import com.garrobex.attestation.AttestationFailureListener;
import com.garrobex.attestation.AttestationSuccessListener;
import com.garrobex.attestation.AttestationTask;
import com.garrobex.attestation.impl.result.IntegrityResult;
import com.garrobex.attestation.impl.result.TokenResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * Keeps the outcome of the current delegate and replays it to late listeners. It is the delegate's
 * success listener, but hears failures only through retryListener, so onFailure runs only when no
 * retry is scheduled.
 */
public final class BufferedAttestationTask extends DelegatingAttestationTask implements AttestationFailureListener, AttestationSuccessListener {
  private final List successListeners;
  private final List failureListeners;
  private final AttestationContext context;
  private final String logPrefix;
  private final RetryingFailureListener retryListener;
  private IntegrityResult failure;
  private TokenResult success;

  public BufferedAttestationTask(AttestationContext context,
      AttestationTask delegate,
      AttestationClient client,
      String apiKey,
      byte[] requestBytes) {
    super();
    this.successListeners = Collections.synchronizedList((List)(new ArrayList()));
    this.failureListeners = Collections.synchronizedList((List)(new ArrayList()));
    this.context = context;
    this.logPrefix = context.getLogPrefix();
    // retryListener sends final failures back to this task.
    this.retryListener = new RetryingFailureListener(context, (AttestationFailureListener) this, client, apiKey, requestBytes, this);
    // Must stay last: the overridden setDelegate reads context, logPrefix and retryListener, which
    // are unset before this point.
    this.setDelegate(delegate);
  }

  @Override
  public final void setDelegate(AttestationTask delegate) {
    super.setDelegate(delegate);
    this.context.getLogger().log(Level.INFO, this.logPrefix + "SRTDT");
    // Clearing the stored results makes listeners added after a retry wait for the new delegate
    // instead of receiving the old outcome.
    this.failure = null;
    this.success = null;
    super.delegate.addOnFailureListener((AttestationFailureListener) this.retryListener);
    super.delegate.addOnSuccessListener((AttestationSuccessListener) this);
  }

  // Replays a stored result immediately, otherwise queues the listener.
  @Override
  public final AttestationTask addOnFailureListener(AttestationFailureListener listener) {
    // A listener that arrives after the outcome is called at once on the caller's thread and is
    // not queued, so this path calls it only once.
    IntegrityResult current = this.failure;
    if(current != null) {
      IntegrityResult result = current;
      listener.onFailure(result.data, result.error);
    } else {
      this.failureListeners.add(listener);
    }

    return (AttestationTask) this;
  }

  @Override
  public final AttestationTask addOnSuccessListener(AttestationSuccessListener listener) {
    TokenResult current = this.success;
    if(current != null) {
      TokenResult result = current;
      listener.onSuccess(result.data, result.token);
    } else {
      this.successListeners.add(listener);
    }

    return (AttestationTask) this;
  }

  @Override
  public final void onFailure(byte[] requestBytes, Exception error) {
    this.context.getLogger().log(Level.INFO, this.logPrefix + "SRTOF " + error);
    Iterator iterator = this.failureListeners.iterator();

    while(iterator.hasNext()) {
      Object element = iterator.next();
      AttestationFailureListener it = (AttestationFailureListener)element;
      it.onFailure(requestBytes, error);
    }

    // Cleared after notification so a later outcome, such as one from a retried delegate, does not
    // call them again; later adds get the stored result instead.
    this.failureListeners.clear();
    this.failure = new IntegrityResult(requestBytes, error);
  }

  @Override
  public final void onSuccess(byte[] requestBytes, String token) {
    this.context.getLogger().log(Level.INFO, this.logPrefix + "SRTS");
    Iterator iterator = this.successListeners.iterator();

    while(iterator.hasNext()) {
      Object element = iterator.next();
      AttestationSuccessListener it = (AttestationSuccessListener)element;
      it.onSuccess(requestBytes, token);
    }

    this.successListeners.clear();
    this.success = new TokenResult(requestBytes, token);
  }
}
