/*
 * Handed by DeferredAttestationTask to a ConnectionRetrier; when run, it asks the owning client's
 * delegate for a real attestation task, stores that task in the deferred task, and then moves the
 * listeners queued on the deferred task onto it. The delegate is written before either listener
 * lock is taken. A listener added at the same moment is therefore either queued and replayed here
 * or forwarded straight to the delegate by the deferred task.
 */
package com.garrobex.attestation.impl;

import com.garrobex.attestation.AttestationFailureListener;
import com.garrobex.attestation.AttestationSuccessListener;

import java.util.List;
import java.util.logging.Level;

final class AttestationRunnable implements Runnable {
  private DeferredAttestationTask task;
  private SafetyNetAttestationClient owner;
  private byte[] requestBytes;
  private String apiKey;

  public AttestationRunnable(DeferredAttestationTask task,
      SafetyNetAttestationClient owner,
      byte[] requestBytes,
      String apiKey) {
    this.task = task;
    this.owner = owner;
    this.requestBytes = requestBytes;
    this.apiKey = apiKey;
  }

  @Override
  public final void run() {
    SafetyNetAttestationClient.contextOf(this.task.owner).getLogger().log(Level.INFO, SafetyNetAttestationClient.logPrefixOf(this.task.owner) + " SNACCAU");
    // This write must come before the replay loops: an add that takes the list lock after the
    // replay then sees a non-null delegate instead of queueing into a list nobody reads again.
    DeferredAttestationTask.setDelegate(this.task, SafetyNetAttestationClient.delegateOf(this.task.owner).attest(this.requestBytes, this.apiKey));
    SafetyNetAttestationClient.contextOf(this.task.owner).getLogger().log(Level.INFO, SafetyNetAttestationClient.logPrefixOf(this.task.owner) + " SNACACCT: " + DeferredAttestationTask.getDelegate(this.task));

    // Hand the queued listeners over to the newly created delegate.
    synchronized (DeferredAttestationTask.getSuccessListeners(this.task)) {
      for (AttestationSuccessListener listener : (List<AttestationSuccessListener>) DeferredAttestationTask.getSuccessListeners(this.task)) {
        DeferredAttestationTask.getDelegate(this.task).addOnSuccessListener(listener);
      }
    }

    synchronized (DeferredAttestationTask.getFailureListeners(this.task)) {
      for (AttestationFailureListener listener : (List<AttestationFailureListener>) DeferredAttestationTask.getFailureListeners(this.task)) {
        DeferredAttestationTask.getDelegate(this.task).addOnFailureListener(listener);
      }
    }
  }
}
