/*
 * Starts activation through UES control once per view model and keeps the most recent completion
 * callback. A repeated call, such as from a recreated screen, only swaps the stored callback.
 */
package com.garrobex.protect.ui.viewmodel;

import androidx.lifecycle.ViewModel;

import com.garrobex.ues.control.UESControl;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.functions.Function1;

public final class ActivationViewModel extends ViewModel {
    public UESControl uesControl;
    public final AtomicBoolean activationStarted = new AtomicBoolean(false);
    public Function1 callback;

    public final void activate(Function1 notifyCompletion) {
        synchronized (this) {
            // The callback is swapped under this object's lock so that a completion reading it
            // under the same lock sees the latest one.
            this.callback = notifyCompletion;
        }
        // activation is started only once; later calls only replace the callback
        if (!this.activationStarted.get()) {
            this.activationStarted.set(true);
            // uesControl must be assigned before the first activate call, or this call throws a
            // NullPointerException.
            UESControl uesControl = this.uesControl;
            uesControl.activate(new NotifyCompletionRefFirst(this));
        }
    }
}
