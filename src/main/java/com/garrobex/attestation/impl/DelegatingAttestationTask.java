/*
 * Base task that forwards listener registration to a replaceable delegate. It also keeps a
 * per-task sequence counter, starting at 1, which the retry code uses both to pick a delay and to
 * cap the number of attempts.
 */
package com.garrobex.attestation.impl;

import com.garrobex.attestation.AttestationFailureListener;
import com.garrobex.attestation.AttestationSuccessListener;
import com.garrobex.attestation.AttestationTask;

class DelegatingAttestationTask implements AttestationTask {
  protected AttestationTask delegate;
  private long sequence;

  public DelegatingAttestationTask() {
    super();
    this.sequence = 1L;
  }

  @Override
  public AttestationTask addOnFailureListener(AttestationFailureListener listener) {
    // The delegate must be set first; with a null delegate this line throws NullPointerException.
    this.delegate.addOnFailureListener(listener);
    return (AttestationTask) this;
  }

  @Override
  public AttestationTask addOnSuccessListener(AttestationSuccessListener listener) {
    this.delegate.addOnSuccessListener(listener);
    return (AttestationTask) this;
  }

  public void setDelegate(AttestationTask delegate) {
    this.delegate = delegate;
  }

  // Returns the current sequence number, then increments it.
  public static final long nextSequence(DelegatingAttestationTask task) {
    // Example: with the counter at 1, this returns 1 and leaves 2.
    long current = task.sequence;
    task.sequence = 1L + current;
    return current;
  }

  public static final long getSequence(DelegatingAttestationTask task) {
    return task.sequence;
  }
}
