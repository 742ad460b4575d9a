package com.garrobex.ues.mtd.pillar.control;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import coroutines.CoroutineBuildersKt;

import kotlin.collections.k_2;

import kotlinx.coroutines.internal.r_2;

public final class LifecycleHandler implements DefaultLifecycleObserver {
    /**
     * Single shared observer; the private constructor keeps this the only instance.
     */
    public static final LifecycleHandler INSTANCE = new LifecycleHandler();

    private LifecycleHandler() {

    }

    /**
     * Implemented in native code; only onPause and onResume call it.
     */
    private native void ndkUpdateForegroundState(boolean isForeground);

    public final void disable() {
        CoroutineBuildersKt.launch(k_2.c(),
                r_2.a, 0, new RegisterProcessObserverCoroutine(this, null), 2);
    }

    public final void initialize() {
        CoroutineBuildersKt.launch(k_2.c(),
                r_2.a, 0, new UnregisterProcessObserverCoroutine(this, null), 2);
    }

    @Override // DefaultLifecycleObserver
    public void onCreate(LifecycleOwner owner) {
    }

    @Override // DefaultLifecycleObserver
    public void onDestroy(LifecycleOwner owner) {
    }

    @Override // DefaultLifecycleObserver
    public void onPause(LifecycleOwner owner) {
        // Paused counts as background for the native side, even while the owner is still started.
        ndkUpdateForegroundState(false);
    }

    @Override // DefaultLifecycleObserver
    public void onResume(LifecycleOwner owner) {
        // Only resume marks foreground; onStart and onStop leave the native state unchanged.
        ndkUpdateForegroundState(true);
    }

    @Override // DefaultLifecycleObserver
    public void onStart(LifecycleOwner owner) {
    }

    @Override // DefaultLifecycleObserver
    public void onStop(LifecycleOwner owner) {
    }
}
