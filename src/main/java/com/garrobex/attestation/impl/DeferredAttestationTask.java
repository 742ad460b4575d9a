/*
 * Stands in for an attestation task that cannot be started yet. Its constructor hands an
 * AttestationRunnable to a ConnectionRetrier, and that runnable later creates the real task and
 * stores it as the delegate. Until then, listeners are queued in two synchronized lists;
 * afterwards they are forwarded straight to the delegate. The runnable reads the queues and the
 * delegate through the static accessors below.
 */
package com.garrobex.attestation.impl;

import com.garrobex.attestation.AttestationFailureListener;
import com.garrobex.attestation.AttestationSuccessListener;
import com.garrobex.attestation.AttestationTask;
import com.garrobex.attestation.connectivity.ConnectionRetrier;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.logging.Level;

final class DeferredAttestationTask implements AttestationTask {
  final SafetyNetAttestationClient owner;
  private final List successListeners;
  private final List failureListeners;
  /**
   * Volatile so that an add on another thread sees the delegate that AttestationRunnable wrote
   * through setDelegate.
   */
  private volatile AttestationTask delegate;

  public DeferredAttestationTask(SafetyNetAttestationClient owner,
      byte[] requestBytes,
      String apiKey) {
    super();
    this.owner = owner;
    this.successListeners = Collections.synchronizedList((List) (new ArrayList()));
    this.failureListeners = Collections.synchronizedList((List) (new ArrayList()));
    AttestationRunnable runnable = new AttestationRunnable(this, owner, requestBytes, apiKey);
    ConnectionRetrier retrier = new ConnectionRetrier(SafetyNetAttestationClient.contextOf(owner));
    retrier.runWhenConnected(runnable);
  }

  // Listeners added before the delegate exists are queued and replayed once it is set.
  @Override
  public final AttestationTask addOnFailureListener(AttestationFailureListener listener) {
    synchronized (this.failureListeners) {
      // The null check and the queueing happen under the same list lock the runnable takes for its
      // replay. A listener therefore cannot be queued after the replay has finished and be left
      // uncalled.
      if(this.delegate == null) {
        SafetyNetAttestationClient.contextOf(this.owner).getLogger().log(Level.INFO, SafetyNetAttestationClient.logPrefixOf(this.owner) + " SNACFLL");
        this.failureListeners.add(listener);
      } else {
        SafetyNetAttestationClient.contextOf(this.owner).getLogger().log(Level.INFO, SafetyNetAttestationClient.logPrefixOf(this.owner) + " SNACFL");
        this.delegate.addOnFailureListener(listener);
      }
    }

    return this;
  }

  @Override
  public final AttestationTask addOnSuccessListener(AttestationSuccessListener listener) {
    synchronized (this.successListeners) {
      if(this.delegate == null) {
        SafetyNetAttestationClient.contextOf(this.owner).getLogger().log(Level.INFO, SafetyNetAttestationClient.logPrefixOf(this.owner) + " SNACASLL");
        this.successListeners.add(listener);
      } else {
        SafetyNetAttestationClient.contextOf(this.owner).getLogger().log(Level.INFO, SafetyNetAttestationClient.logPrefixOf(this.owner) + " SNACASL");
        this.delegate.addOnSuccessListener(listener);
      }
    }

    return this;
  }

  public static final AttestationTask getDelegate(DeferredAttestationTask task) {
    return task.delegate;
  }

  public static final AttestationTask setDelegate(DeferredAttestationTask task, AttestationTask delegate) {
    task.delegate = delegate;
    return delegate;
  }

  /**
   * The lists stay filled after the handover; the runnable copies them onto the delegate but does
   * not clear them.
   */
  public static final List getSuccessListeners(DeferredAttestationTask task) {
    return task.successListeners;
  }

  public static final List getFailureListeners(DeferredAttestationTask task) {
    return task.failureListeners;
  }
}
