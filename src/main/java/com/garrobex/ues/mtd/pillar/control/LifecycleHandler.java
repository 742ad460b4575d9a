/*
 * Passes the app process's foreground state to native code by watching the process-wide lifecycle
 * from ProcessLifecycleOwner. initialize adds the single shared instance as an observer and
 * disable removes it. Both first move to the main thread, because the lifecycle registry only
 * accepts observer changes there. While the instance is registered, resume sends true and pause
 * sends false through the native method; the other callbacks do nothing.
 */
package com.garrobex.ues.mtd.pillar.control;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import androidx.lifecycle.ProcessLifecycleOwner;

import kotlin.Unit;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class LifecycleHandler implements DefaultLifecycleObserver {
    /**
     * A single shared observer means disable removes the very object that initialize added.
     */
    public static final LifecycleHandler INSTANCE = new LifecycleHandler();

    private LifecycleHandler() {

    }

    private native void ndkUpdateForegroundState(boolean isForeground);

    public final void disable() {
        BuildersKt.launch(CoroutineScopeKt.MainScope(), Dispatchers.getMain(), CoroutineStart.DEFAULT,
                (scope, continuation) -> {
                    ProcessLifecycleOwner.get().getLifecycle().removeObserver(this);
                    return Unit.INSTANCE;
                });
    }

    public final void initialize() {
        BuildersKt.launch(CoroutineScopeKt.MainScope(), Dispatchers.getMain(), CoroutineStart.DEFAULT,
                (scope, continuation) -> {
                    // If the process is already resumed when this runs, the registry replays the
                    // events up to that state, so onResume reports true at once; adding the same
                    // observer again is ignored.
                    ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
                    return Unit.INSTANCE;
                });
    }

    @Override // DefaultLifecycleObserver
    public void onCreate(LifecycleOwner owner) {
    }

    @Override // DefaultLifecycleObserver
    public void onDestroy(LifecycleOwner owner) {
    }

    @Override // DefaultLifecycleObserver
    public void onPause(LifecycleOwner owner) {
        ndkUpdateForegroundState(false);
    }

    @Override // DefaultLifecycleObserver
    public void onResume(LifecycleOwner owner) {
        ndkUpdateForegroundState(true);
    }

    @Override // DefaultLifecycleObserver
    public void onStart(LifecycleOwner owner) {
    }

    @Override // DefaultLifecycleObserver
    public void onStop(LifecycleOwner owner) {
    }
}
