package com.garrobex.ues.emm.service;

import android.view.View;

import com.garrobex.emmdeviceinfolib.callbacks.TaskCompletionCallback;

import java.util.ArrayList;
import java.util.Iterator;

import r9.Intrinsics;

/**
 * On completion, runs the stored completion callback, then shows the views.
 */
public final class ShowViewsCallback implements TaskCompletionCallback {
    public static final r9.g_2 defaultHandler = new r9.g_2(EmptyHighlightsProvider.INSTANCE);
    public ArrayList views;
    public ca.a_2 onCompletedCallback;

    @Override // com.garrobex.emmdeviceinfolib.callbacks.TaskCompletionCallback
    public final void onComplete() {
        ca.a_2 onCompleted = this.onCompletedCallback;
        // Throws when no completion callback was ever assigned, so no view is made visible.
        if (onCompleted == null) {
            Intrinsics.throwUninitializedPropertyAccessException("serviceOnCompletedCall");
            throw null;
        }
        onCompleted.invoke();
        // A null view list is skipped; 0 is View.VISIBLE.
        ArrayList arrayList = this.views;
        if (arrayList != null) {
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                ((View) it.next()).setVisibility(0);
            }
        }
    }
}
