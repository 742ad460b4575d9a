package com.garrobex.protect.update;

import kotlin.jvm.functions.Function1;

import g6.f_2;
import r9.a_2;

/**
 * Forwards each value passed to onSuccess to the callback given at construction.
 */
public final class SuccessListenerAdapter implements f_2 {
    public final int kind;
    public final Function1 callback;

    public SuccessListenerAdapter(int kind, Function1 callback) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(Object p0) {
        // Both branches do the same thing, so the value of kind does not change the outcome.
        switch (this.kind) {
            case 0:
                Function1 zeroCallback = this.callback;
                a_2.j(zeroCallback, "$tmp0");
                zeroCallback.invoke(p0);
                return;
            default:
                Function1 otherCallback = this.callback;
                a_2.j(otherCallback, "$tmp0");
                otherCallback.invoke(p0);
                return;
        }
    }
}
