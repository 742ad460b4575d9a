/*
 * Holds the suspended state of CoreConnector.startNetwork2: a CoreConnector slot, a Context slot,
 * the resume value and a state label. When resumed, it re-enters startNetwork2 with itself as the
 * continuation.
 */
package com.garrobex.big.bigservice.core;

import android.content.Context;

import kotlin.coroutines.Continuation;

public final class NetworkStartContinuation extends coroutines.suspendlambda.ContinuationImpl {
    public CoreConnector L$0;
    public Context L$1;
    public Object result;
    public int label;
    public final CoreConnector this$0;

    public NetworkStartContinuation(CoreConnector $receiver, Continuation $completion) {
        super($completion);
        this.this$0 = $receiver;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Marks the call as a resumption of this frame.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.startNetwork2(null, this);
    }
}
