/*
 * Adapts a ResultReceiver to a two-argument callback: each result delivered to it is forwarded
 * unchanged, on the given Handler's thread when one is supplied.
 */
package com.garrobex.ues.emm.service;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import kotlin.jvm.functions.Function2;

public final class EMMService$requestToken$1 extends ResultReceiver {
    public final Function2 callback;

    public EMMService$requestToken$1(JwtTokenHandler tokenResultCallback, Handler handler) {
        super(handler);
        this.callback = tokenResultCallback;
    }

    @Override // android.os.ResultReceiver
    public final void onReceiveResult(int i, Bundle bundle) {
        // The int code is boxed here because Function2 takes object arguments.
        this.callback.invoke(Integer.valueOf(i), bundle);
    }
}
