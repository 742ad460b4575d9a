/*
 * ResultReceiver that forwards each result code and bundle to a two-argument callback, on the
 * Handler given at construction.
 */
package com.garrobex.ues.big.pillar;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import kotlin.jvm.functions.Function2;

public final class BIGPillar$requestBgToken$1 extends ResultReceiver {
    public final Function2 $callback;

    /**
     * A ResumeBundleCallback is stored in a Function2 field, so it must implement Function2.
     */
    public BIGPillar$requestBgToken$1(ResumeBundleCallback callback, Handler handler) {
        super(handler);
        this.$callback = callback;
    }

    @Override  // android.os.ResultReceiver
    public final void onReceiveResult(int resultCode, Bundle resultData) {
        // The result code is boxed because Function2.invoke takes Object arguments.
        this.$callback.invoke(Integer.valueOf(resultCode), resultData);
    }
}
