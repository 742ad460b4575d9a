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

/**
 * Drives one attestation. Listeners added before the outcome are queued. Listeners added
 * afterwards are called at once with the stored result.
 */
public final class AttestationSession implements AttestationFailureListenerV2, AttestationSuccessListener, AttestationTaskV2 {
  /**
   * Only FailureHandler increases this, and start never resets it.
   */
  public int attempt = MIN_ATTEMPTS;

  private IntegrityResult failure;
  private final List failureListeners;
  private final IntegrityRequester tokenRequester;

  private TokenResult success;
  private final List successListeners;
  private final AttestationContext config;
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
    // Clears the previous outcome so later listeners wait for this request. Queued listeners are
    // kept.
    this.failure = null;
    this.success = null;
    final Task task = this.tokenRequester.request(data, projectNumber);
    // Failures go through FailureCallback, which may retry before this session sees them.
    task.addOnFailureListener(this.integrityRequester);
    task.addOnSuccessListener(this.successCallback);
  }

  @Override
  public final AttestationTaskV2 addOnFailureListener(
      AttestationFailureListenerV2 listener) {
    if (this.failure != null) {
      listener.onFailure(this.failure.data, this.failure.error, this.failure.errorCode);
    } else {
      this.failureListeners.add(listener);
    }
    return this;
  }

  @Override
  public final AttestationTaskV2 addOnSuccessListener(AttestationSuccessListener listener) {
    if (this.success != null) {
      listener.onSuccess(this.success.data, this.success.token);
    } else {
      this.successListeners.add(listener);
    }
    return this;
  }

  @Override
  public final void onFailure(byte[] data, Exception error, int errorCode) {
    this.config.getLogger().log(Level.INFO, this.logTag + "FALSG " + this.attempt);
    final Iterator iterator = this.failureListeners.iterator();
    while(iterator.hasNext()) {
      AttestationFailureListenerV2 l = (AttestationFailureListenerV2)iterator.next();
      l.onFailure(data, error, errorCode);
    }

    // The outcome is stored only after the queued listeners have run. Both lists are then cleared,
    // so each listener fires at most once.
    this.failure = new IntegrityResult(data, error, errorCode);
    this.failureListeners.clear();
    this.successListeners.clear();
  }

  @Override
  public final void onSuccess(byte[] data, String token) {
    this.config.getLogger().log(Level.INFO, this.logTag + "SELF " + this.attempt);
    final Iterator iterator = this.successListeners.iterator();
    while(iterator.hasNext()) {
      AttestationSuccessListener l = (AttestationSuccessListener)iterator.next();
      l.onSuccess(data, token);
    }

    this.success = new TokenResult(data, token);
    this.failureListeners.clear();
    this.successListeners.clear();
  }

  /**
   * FailureHandler stops retrying when attempt equals this value.
   */
  public static final int MAX_ATTEMPTS = 5;
  public static final int MIN_ATTEMPTS = 1;
}
