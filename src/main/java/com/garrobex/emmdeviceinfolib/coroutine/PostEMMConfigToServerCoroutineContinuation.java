/*
 * Holds the saved state of a suspended postExecution call of PostEMMConfigToServerCoroutine. On
 * resume it re-enters postExecution with itself, so the call continues where it stopped.
 */
package com.garrobex.emmdeviceinfolib.coroutine;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/*
 * Continuation state of the suspending postExecution call of a PostEMMConfigToServerCoroutine.
 */
public final class PostEMMConfigToServerCoroutineContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public Integer statusCode;
    public PostEMMConfigToServerCoroutine postCoroutine;
    public final PostEMMConfigToServerCoroutine coroutine;

    public PostEMMConfigToServerCoroutineContinuation(PostEMMConfigToServerCoroutine coroutine, Continuation continuation) {
        super(continuation);
        this.coroutine = coroutine;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The resumed value is kept in result first. Setting the sign bit flags a resume of this
        // same continuation, and the low bits keep the step.
        this.label = this.label | Integer.MIN_VALUE;
        return this.coroutine.postExecution(null, this);
    }
}
