/*
 * Forwards each value this androidx Observer receives, together with the stored Function1
 * callback, to BannerView.invokeCallback.
 */
package com.garrobex.emmdeviceinfolib.widget;

import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;

public final class BannerChangeObserver implements Observer {
    public final Function1 function;

    public BannerChangeObserver(BannerUpdateCallback function) {
        this.function = function;
    }

    @Override
    public final void onChanged(Object value) {
        BannerView.invokeCallback(this.function, value);
    }
}
