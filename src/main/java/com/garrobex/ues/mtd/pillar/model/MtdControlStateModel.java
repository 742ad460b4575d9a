/*
 * Keeps the latest MTD control state and two listener lists. updateMtdControlState stores the
 * state and notifies state listeners, while updateMtdControlRegistrationState only notifies
 * registration listeners and stores nothing. A state listener that registers after an update gets
 * the stored state at once, but registration listeners see only later changes. Both lists are
 * plain ArrayLists notified in registration order.
 */
package com.garrobex.ues.mtd.pillar.model;

import com.garrobex.ues.mtd.pillar.control.MtdControl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class MtdControlStateModel {
    public interface MtdControlStateListener {
        void mtdControlStateChanged(MtdControl.MtdControlState state);
    }

    public interface MtdControlRegistrationStateListener {
        void mtdControlRegistrationStateChanged(boolean isRegistered);
    }

    /**
     * Null until the first updateMtdControlState call, and replayed to each new state listener
     * afterwards.
     */
    private MtdControl.MtdControlState currentState;
    private final List<MtdControlStateListener> mtdStateListeners = new ArrayList<>();
    private final List<MtdControlRegistrationStateListener> mtdRgistrationStateListeners = new ArrayList<>();

    public final void registerMtdControlRegistrationStateListener(MtdControlRegistrationStateListener mtdControlRegistrationStateListener) {
        Intrinsics.checkNotNullParameter(mtdControlRegistrationStateListener, "listener");
        mtdRgistrationStateListeners.add(mtdControlRegistrationStateListener);
    }

    public final void registerMtdControlStateListener(MtdControlStateListener mtdControlStateListener) {
        Intrinsics.checkNotNullParameter(mtdControlStateListener, "listener");
        mtdStateListeners.add(mtdControlStateListener);
        MtdControl.MtdControlState state = this.currentState;
        if (state != null) {
            // The replay runs synchronously inside register, so the listener must be ready for
            // callbacks before registration returns; before the first update nothing is replayed.
            mtdControlStateListener.mtdControlStateChanged(state);
        }
    }

    public final void unregisterMtdControlRegistrationStateListener(MtdControlRegistrationStateListener mtdControlRegistrationStateListener) {
        Intrinsics.checkNotNullParameter(mtdControlRegistrationStateListener, "listener");
        mtdRgistrationStateListeners.remove(mtdControlRegistrationStateListener);
    }

    public final void unregisterMtdControlStateListener(MtdControlStateListener mtdControlStateListener) {
        Intrinsics.checkNotNullParameter(mtdControlStateListener, "listener");
        mtdStateListeners.remove(mtdControlStateListener);
    }

    /**
     * The value is not kept, so listeners added later miss earlier registration changes.
     */
    public final void updateMtdControlRegistrationState(boolean isRegistered) {
        Iterator it = mtdRgistrationStateListeners.iterator();
        // Listeners must not register or unregister during this callback, because ArrayList's
        // iterator then throws ConcurrentModificationException.
        while (it.hasNext()) {
            ((MtdControlRegistrationStateListener) it.next()).mtdControlRegistrationStateChanged(isRegistered);
        }
    }

    public final void updateMtdControlState(MtdControl.MtdControlState newState) {
        Intrinsics.checkNotNullParameter(newState, "newState");
        // The state is stored before notifying, so a state listener registered later receives this
        // value.
        this.currentState = newState;
        Iterator it = mtdStateListeners.iterator();
        // The same rule holds here: a listener that registers or unregisters during this callback
        // makes the iterator throw.
        while (it.hasNext()) {
            ((MtdControlStateListener) it.next()).mtdControlStateChanged(newState);
        }
    }
}
