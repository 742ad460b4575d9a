/*
 * Holds the state of a suspended RegistrationManager.registerWithAuthInfo call, including a
 * RegistrationManager slot and an AuthInfo slot, and re-enters that method with itself when
 * resumed.
 */
package com.garrobex.big.bigservice.core;

import com.garrobex.big.bigservice.AuthInfo;

import kotlin.coroutines.Continuation;

public final class ServiceContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public RegistrationManager L$0;
    public AuthInfo L$1;
    public Object result;
    public int label;
    public final RegistrationManager this$0;

    public ServiceContinuation(RegistrationManager $receiver, Continuation $completion) {
        super($completion);
        this.this$0 = $receiver;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Kotlin's ContinuationImpl passes in the outcome the suspension ended with; it is stored
        // on this frame before re-entering.
        this.result = result;
        // Marks the call as a resumption of this frame.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.registerWithAuthInfo(null, this);
    }
}
