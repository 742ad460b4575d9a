/*
 * Holds the saved state of a suspended postExecution call of GetEMMConfigFromServerCoroutine. On
 * resume it calls postExecution again with itself, so the interrupted call can continue.
 */
package com.garrobex.emmdeviceinfolib.coroutine;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/*
 * Continuation state of the suspending postExecution call of a GetEMMConfigFromServerCoroutine.
 */
public final class GetEMMConfigFromServerCoroutineContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public GetEMMConfigFromServerCoroutine configCoroutine;
    public String resultText;
    public final GetEMMConfigFromServerCoroutine coroutine;

    public GetEMMConfigFromServerCoroutineContinuation(GetEMMConfigFromServerCoroutine coroutine, Continuation continuation) {
        super(continuation);
        this.coroutine = coroutine;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The value resumed with is kept in result. Setting the sign bit marks this object as
        // being resumed, while the low bits keep the step reached.
        this.label = this.label | Integer.MIN_VALUE;
        return this.coroutine.postExecution(null, this);
    }
}
