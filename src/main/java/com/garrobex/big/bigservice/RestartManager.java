/*
 * Routes start intents and restart requests to listeners, keeping a pending intent or a pending
 * flag when no listener is present.
 */
package com.garrobex.big.bigservice;

import android.content.Intent;

import com.garrobex.big.bigservice.util.Ln;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public abstract class RestartManager {
    public static Function1 startListener;
    public static Intent pendingIntent;
    public static boolean restartPending;
    public static final ArrayList startListeners = new ArrayList<>();

    /**
     * Delivers the intent to startListener, or stores it in pendingIntent when none is set; only
     * the latest undelivered intent is kept.
     */
    public static void dispatch(Intent action) {
        Intrinsics.checkNotNullParameter(action, "action");
        Function1 listener = startListener;
        if (listener != null) {
            listener.invoke(action);
        } else {
            pendingIntent = action;
        }

    }

    public static void requestRestart() {
        if (startListeners.size() > 0) {
            Ln.INSTANCE.i("RestartManager: restart requested");
            // Clears the pending flag, then hands notification to a RestartListenersNotifier run
            // through launchInApplicationScope.
            restartPending = false;
            ApplicationScopeKt.launchInApplicationScope((scope, continuation) -> new RestartListenersNotifier().notifyListeners(continuation));
        } else {
            Ln.INSTANCE.i("RestartManager: no start listener registered");
            // Records the unserved request in restartPending.
            restartPending = true;
        }

    }

}
