/*
 * Adapts a Play services Task to the library's AttestationTask. Each added listener is wrapped in
 * an adapter that carries the original data and context, then registered on the underlying Task,
 * which invokes it when that Task completes. Both methods return this, so listeners can be
 * chained.
 */
package com.garrobex.attestation.impl;

import com.garrobex.attestation.AttestationFailureListener;
import com.garrobex.attestation.AttestationSuccessListener;
import com.garrobex.attestation.AttestationTask;
import com.google.android.gms.tasks.Task;

public final class PlayServicesAttestationTask implements AttestationTask {


    private Task task;
    private final byte[] data;
    private AttestationContext context;


    public PlayServicesAttestationTask(Task task, byte[] toAttest, AttestationContext context) {
        this.task = task;
        this.data = toAttest;
        this.context = context;
    }


    @Override
    public final AttestationTask addOnFailureListener(AttestationFailureListener listener) {
        // Each call adds another handler, so a listener added twice is told twice.
        task.addOnFailureListener(
                new PlayServicesFailureHandler(
                        listener,
                        data,
                        context
                )
        );
        return this;
    }


    @Override
    public final AttestationTask addOnSuccessListener(AttestationSuccessListener listener) {
        task.addOnSuccessListener(new SafetyNetSuccessListener(listener, data, context));
        return this;
    }
}
