/*
 * Holds the saved state of a suspended postExecution call of SendEMMConfigToServerCoroutine. On
 * resume it re-enters postExecution with itself so the call can carry on.
 */
package com.garrobex.emmdeviceinfolib.coroutine;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/*
 * Continuation state of the suspending postExecution call of a SendEMMConfigToServerCoroutine.
 */
public final class SendEMMConfigToServerCoroutineContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public SendEMMConfigToServerCoroutine sendCoroutine;
    public final SendEMMConfigToServerCoroutine coroutine;

    public SendEMMConfigToServerCoroutineContinuation(SendEMMConfigToServerCoroutine coroutine, Continuation continuation) {
        super(continuation);
        this.coroutine = coroutine;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The resumed value is stored in result. The sign bit flags that this continuation is
        // being resumed, and the low bits keep the step reached.
        this.label = this.label | Integer.MIN_VALUE;
        return this.coroutine.postExecution(null, this);
    }
}
