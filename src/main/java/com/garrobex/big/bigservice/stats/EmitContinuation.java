/*
 * Holds suspension state for emit on the held collector; resuming stores the value in result and
 * re-enters emit with a null value argument.
 */
package com.garrobex.big.bigservice.stats;

import androidx.lifecycle.i_2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.Continuation;

public final class EmitContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final i_2 this$0;

    public EmitContinuation(i_2 stateCollector, Continuation continuation) {
        super(continuation);
        this.this$0 = stateCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The top bit marks the re-entry as a resumption.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.emit(null, this);
    }
}
