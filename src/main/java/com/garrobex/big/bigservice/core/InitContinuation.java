package com.garrobex.big.bigservice.core;

import kotlin.coroutines.Continuation;

/**
 * Saved state for a suspended activateCore call on the manager.
 */
public final class InitContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public RegistrationManager L$0;
    public Object result;
    public int label;
    public final RegistrationManager this$0;

    public InitContinuation(RegistrationManager $receiver, Continuation $completion) {
        super($completion);
        this.this$0 = $receiver;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Kept so the resumed call can read the value it waited for.
        this.result = result;
        // Marks the call as a resumption of this frame.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.activateCore(this);
    }
}
