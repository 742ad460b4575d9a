/*
 * Completion callback that runs an optional follow-up action and then makes a stored list of views
 * visible. Callers set the views and the follow-up through the setters before the task completes;
 * both are plain mutable fields, so the last values set win. getInstance returns the value of a
 * lazily built holder, created on its first call.
 */
package com.garrobex.ues.emm.service;

import android.view.View;

import com.garrobex.emmdeviceinfolib.callbacks.TaskCompletionCallback;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

public final class ShowViewsCallback implements TaskCompletionCallback {
    public static final Lazy defaultHandler = LazyKt.lazy(EmptyHighlightsProvider.INSTANCE);
    public ArrayList views;
    public Function0 onCompletedCallback;

    public static ShowViewsCallback getInstance() {
        return (ShowViewsCallback) defaultHandler.getValue();
    }

    public final void setOnCompletedCallback(Function0 callback) {
        this.onCompletedCallback = callback;
    }

    public final void setViews(ArrayList views) {
        this.views = views;
    }

    @Override // com.garrobex.emmdeviceinfolib.callbacks.TaskCompletionCallback
    public final void onComplete() {
        // The follow-up runs before the views are shown, so it still sees them in their earlier
        // visibility.
        Function0 onCompleted = this.onCompletedCallback;
        // A null completion callback is skipped; the views are still made visible.
        if (onCompleted != null) {
            onCompleted.invoke();
        }
        // A null list, as before setViews is called, leaves every view's visibility unchanged.
        ArrayList arrayList = this.views;
        if (arrayList != null) {
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                ((View) it.next()).setVisibility(0);
            }
        }
    }
}
