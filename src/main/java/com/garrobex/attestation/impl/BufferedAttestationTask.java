/*
 * Wraps a replaceable attestation task so that callers keep one stable task across retries.
 * Listeners are held here rather than on the delegate. Each delegate reports success to this
 * object and failure to a RetryingFailureListener, which either installs a fresh delegate through
 * setDelegate or passes the final failure back here. The outcome is stored and fanned out to the
 * queued listeners, and listeners added afterwards receive the stored outcome at once.
 */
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

public final class BufferedAttestationTask extends DelegatingAttestationTask implements AttestationFailureListener, AttestationSuccessListener {
  private final List successListeners;
  private final List failureListeners;
  private final AttestationContext context;
  private final String logPrefix;
  private final RetryingFailureListener retryListener;
  /**
   * Stored outcomes, null while waiting; the add and callback methods read and write them under
   * the matching listener list's lock.
   */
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
    // The retry listener must exist before setDelegate runs below, because setDelegate attaches it
    // to the delegate; it gets this object both as the final failure target and as the task whose
    // delegate it replaces.
    this.retryListener = new RetryingFailureListener(context, (AttestationFailureListener) this, client, apiKey, requestBytes, this);
    this.setDelegate(delegate);
  }

  @Override
  public final void setDelegate(AttestationTask delegate) {
    super.setDelegate(delegate);
    this.context.getLogger().log(Level.INFO, this.logPrefix + "SRTDT");
    // Clearing the stored outcomes lets a retried delegate report afresh; listeners already
    // notified were removed from the queues, so they are not called twice.
    this.failure = null;
    this.success = null;
    super.delegate.addOnFailureListener((AttestationFailureListener) this.retryListener);
    super.delegate.addOnSuccessListener((AttestationSuccessListener) this);
  }

  // Replays a stored result immediately, otherwise queues the listener.
  @Override
  public final AttestationTask addOnFailureListener(AttestationFailureListener listener) {
    IntegrityResult current;
    synchronized(this.failureListeners) {
      current = this.failure;
      if(current == null) {
        this.failureListeners.add(listener);
      }
    }
    // The listener runs outside the lock. Because onFailure stores the result and empties the
    // queue under the same lock, each listener is either in the snapshot that onFailure notifies
    // or sees the stored result here, never both and never neither.
    if(current != null) {
      IntegrityResult result = current;
      listener.onFailure(result.data, result.error);
    }

    return (AttestationTask) this;
  }

  @Override
  public final AttestationTask addOnSuccessListener(AttestationSuccessListener listener) {
    TokenResult current;
    synchronized(this.successListeners) {
      current = this.success;
      if(current == null) {
        this.successListeners.add(listener);
      }
    }
    // Same rule as for failures: a listener added after onSuccess is called directly with the
    // stored request bytes and token.
    if(current != null) {
      TokenResult result = current;
      listener.onSuccess(result.data, result.token);
    }

    return (AttestationTask) this;
  }

  @Override
  public final void onFailure(byte[] requestBytes, Exception error) {
    this.context.getLogger().log(Level.INFO, this.logPrefix + "SRTOF " + error);
    List pending;
    synchronized(this.failureListeners) {
      // Taken out and cleared so a later outcome, such as one from a retried delegate, does not
      // call them again; later adds get the stored result instead.
      this.failure = new IntegrityResult(requestBytes, error);
      pending = new ArrayList(this.failureListeners);
      this.failureListeners.clear();
    }
    // Callbacks run on the copy after the lock is released, so threads adding listeners are not
    // blocked while slow callbacks execute.
    Iterator iterator = pending.iterator();

    while(iterator.hasNext()) {
      Object element = iterator.next();
      AttestationFailureListener it = (AttestationFailureListener)element;
      it.onFailure(requestBytes, error);
    }
  }

  @Override
  public final void onSuccess(byte[] requestBytes, String token) {
    this.context.getLogger().log(Level.INFO, this.logPrefix + "SRTS");
    List pending;
    synchronized(this.successListeners) {
      this.success = new TokenResult(requestBytes, token);
      pending = new ArrayList(this.successListeners);
      this.successListeners.clear();
    }
    Iterator iterator = pending.iterator();

    while(iterator.hasNext()) {
      Object element = iterator.next();
      AttestationSuccessListener it = (AttestationSuccessListener)element;
      it.onSuccess(requestBytes, token);
    }
  }
}
