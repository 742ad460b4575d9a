package com.garrobex.ues.mtd.pillar.utility;

import android.content.Context;

/**
 * Implemented by components that can show UI.
 */
public interface IShowable {

    /**
     * Tells whether the component wants to show UI.
     *
     * @return - true if the component wants to show UI
     */
    boolean requiresUITime();

    /**
     * Shows the UI.
     *
     * @param context - the context to show the UI with
     * @param callback - the callback handed over with the request
     */
    void showUI(final Context context, final kotlin.jvm.functions.Function0<kotlin.Unit> callback);
}
