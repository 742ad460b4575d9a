/*
 * Holds the resume value and state label for a suspended CoreConnector.resume call. When resumed,
 * it re-enters resume with itself and a null first argument.
 */
package com.garrobex.big.bigservice.core;

import kotlin.coroutines.Continuation;

public final class ResumeContinuation extends coroutines.suspendlambda.ContinuationImpl {
    public Object result;
    public int label;
    public final CoreConnector this$0;

    public ResumeContinuation(CoreConnector $receiver, Continuation $completion) {
        super($completion);
        this.this$0 = $receiver;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Marks the call as a resumption of this frame.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.resume(null, this);
    }
}
