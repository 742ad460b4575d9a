/*
 * Logs each of the six lifecycle callbacks through Ln.lc, passing the callback name and the
 * owner's class so log lines show which component moved through which state. It keeps no state and
 * changes nothing about the owner.
 */
package com.garrobex.big.bigservice.util;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

public final class LifecycleLogger implements DefaultLifecycleObserver {
    @Override
    public final void onCreate(LifecycleOwner owner) {
        Ln.INSTANCE.lc("onCreate", owner.getClass());
    }

    @Override
    public final void onDestroy(LifecycleOwner owner) {
        Ln.INSTANCE.lc("onDestroy", owner.getClass());
    }

    @Override
    public final void onPause(LifecycleOwner owner) {
        Ln.INSTANCE.lc("onPause", owner.getClass());
    }

    @Override
    public final void onResume(LifecycleOwner owner) {
        Ln.INSTANCE.lc("onResume", owner.getClass());
    }

    @Override
    public final void onStart(LifecycleOwner owner) {
        Ln.INSTANCE.lc("onStart", owner.getClass());
    }

    @Override
    public final void onStop(LifecycleOwner owner) {
        Ln.INSTANCE.lc("onStop", owner.getClass());
    }
}
