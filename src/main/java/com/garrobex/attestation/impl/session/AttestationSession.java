/*
 * Runs one integrity token request with retries and hands its single outcome to registered
 * listeners. start clears the stored outcome, gets a Task from IntegrityRequester and attaches
 * FailureCallback and SuccessCallback to it. Failures pass through FailureHandler, which either
 * calls start again or reports through onFailure, and successes come back through onSuccess. An
 * outcome once stored is replayed to later listeners, and attempt is shared with FailureHandler.
 */
package com.garrobex.attestation.impl.session;

import com.garrobex.attestation.AttestationFailureListenerV2;
import com.garrobex.attestation.AttestationSuccessListener;
import com.garrobex.attestation.AttestationTaskV2;
import com.garrobex.attestation.impl.AttestationContext;
import com.garrobex.attestation.impl.result.IntegrityResult;
import com.garrobex.attestation.impl.result.TokenResult;
import com.garrobex.attestation.impl.session.callback.FailureCallback;
import com.garrobex.attestation.impl.session.callback.SuccessCallback;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public final class AttestationSession implements AttestationFailureListenerV2, AttestationSuccessListener, AttestationTaskV2 {
  /**
   * Counts requests in the current run from 1; FailureHandler reads it, advances it before each
   * retry and stops at MAX_ATTEMPTS.
   */
  public int attempt = MIN_ATTEMPTS;

  /**
   * Null until a final failure is reported, and reset to null by start; success follows the same
   * rule.
   */
  private IntegrityResult failure;
  private final List failureListeners;
  private final IntegrityRequester tokenRequester;

  private TokenResult success;
  private final List successListeners;
  private final AttestationContext config;
  /**
   * Refreshed by every start with the request bytes and project number, so a failure can be
   * retried with them.
   */
  private final FailureCallback integrityRequester;
  private final SuccessCallback successCallback;
  private final String logTag;

  public AttestationSession(AttestationContext config) {
    this.successListeners = Collections.synchronizedList(new ArrayList());
    this.failureListeners = Collections.synchronizedList(new ArrayList());
    this.config = config;
    String logPrefix = config.getLogPrefix();
    this.logTag = logPrefix;
    this.integrityRequester = new FailureCallback(config, this);
    this.successCallback = new SuccessCallback(this);
    this.tokenRequester = new IntegrityRequester(config);
  }

  public final void start(byte[] data, long projectNumber) {
    this.config.getLogger().log(Level.INFO, this.logTag + "AATSF " + this.attempt);
    this.integrityRequester.setRequest(data, projectNumber);
    this.successCallback.data = data;
    // With both outcomes cleared, listeners added from here on are queued rather than replayed.
    this.failure = null;
    this.success = null;
    final Task task = this.tokenRequester.request(data, projectNumber);
    task.addOnFailureListener(this.integrityRequester);
    task.addOnSuccessListener(this.successCallback);
  }

  /**
   * If a failure is already stored, the listener is called at once, outside the lock; otherwise it
   * is queued. Returns this for chaining.
   */
  @Override
  public final AttestationTaskV2 addOnFailureListener(
      AttestationFailureListenerV2 listener) {
    final IntegrityResult result;
    synchronized (this.failureListeners) {
      result = this.failure;
      if (result == null) {
        this.failureListeners.add(listener);
      }
    }
    if (result != null) {
      listener.onFailure(result.data, result.error, result.errorCode);
    }
    return this;
  }

  /**
   * Same scheme as addOnFailureListener, replaying a stored token instead.
   */
  @Override
  public final AttestationTaskV2 addOnSuccessListener(AttestationSuccessListener listener) {
    final TokenResult result;
    synchronized (this.successListeners) {
      result = this.success;
      if (result == null) {
        this.successListeners.add(listener);
      }
    }
    if (result != null) {
      listener.onSuccess(result.data, result.token);
    }
    return this;
  }

  @Override
  public final void onFailure(byte[] data, Exception error, int errorCode) {
    this.config.getLogger().log(Level.INFO, this.logTag + "FALSG " + this.attempt);
    // The outcome is stored and the queued listeners are taken together. Both lists are cleared,
    // so each listener fires at most once.
    final List pending;
    synchronized (this.failureListeners) {
      this.failure = new IntegrityResult(data, error, errorCode);
      pending = new ArrayList(this.failureListeners);
      this.failureListeners.clear();
    }
    // A final failure also drops queued success listeners, so they never fire for this outcome.
    this.successListeners.clear();
    // Listeners run on the copy after the lock is released, so a listener that registers another
    // one gets it replayed at once.
    final Iterator iterator = pending.iterator();
    while(iterator.hasNext()) {
      AttestationFailureListenerV2 l = (AttestationFailureListenerV2)iterator.next();
      l.onFailure(data, error, errorCode);
    }
  }

  /**
   * Mirror of onFailure: stores the token, calls each queued success listener once and drops the
   * failure queue.
   */
  @Override
  public final void onSuccess(byte[] data, String token) {
    this.config.getLogger().log(Level.INFO, this.logTag + "SELF " + this.attempt);
    final List pending;
    synchronized (this.successListeners) {
      this.success = new TokenResult(data, token);
      pending = new ArrayList(this.successListeners);
      this.successListeners.clear();
    }
    this.failureListeners.clear();
    final Iterator iterator = pending.iterator();
    while(iterator.hasNext()) {
      AttestationSuccessListener l = (AttestationSuccessListener)iterator.next();
      l.onSuccess(data, token);
    }
  }

  /**
   * With attempt starting at MIN_ATTEMPTS, a request is retried at most four times, for five
   * requests in all.
   */
  public static final int MAX_ATTEMPTS = 5;
  public static final int MIN_ATTEMPTS = 1;
}
