/*
 * Adapts a Kotlin one-argument function to a Play Services OnSuccessListener: when the task
 * succeeds, onSuccess passes the result object unchanged to the stored callback.
 */
package com.garrobex.protect.update;

import kotlin.jvm.functions.Function1;

import com.google.android.gms.tasks.OnSuccessListener;

import kotlin.jvm.internal.Intrinsics;

public final class SuccessListenerAdapter implements OnSuccessListener {
    public final int kind;
    public final Function1 callback;

    public SuccessListenerAdapter(int kind, Function1 callback) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(Object p0) {
        // The zero case and every other kind take the same steps: check that the callback is not
        // null, then invoke it with the result. A null callback throws before anything runs.
        switch (this.kind) {
            case 0:
                Function1 zeroCallback = this.callback;
                Intrinsics.checkNotNullParameter(zeroCallback, "$tmp0");
                zeroCallback.invoke(p0);
                return;
            default:
                Function1 otherCallback = this.callback;
                Intrinsics.checkNotNullParameter(otherCallback, "$tmp0");
                otherCallback.invoke(p0);
                return;
        }
    }
}
