/*
 * Completion callback that hides the owning EmmService's highlight views once a task finishes:
 * onComplete asks the service for its current highlights and sets each one to GONE, which also
 * frees its layout space.
 */
package com.garrobex.ues.emm.service;

import android.view.View;

import com.garrobex.emmdeviceinfolib.callbacks.TaskCompletionCallback;

import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;

public final class HideViewsCallback implements TaskCompletionCallback {
    public final EmmService owner;

    public HideViewsCallback(EmmService emmService) {
        this.owner = emmService;
    }

    @Override // com.garrobex.emmdeviceinfolib.callbacks.TaskCompletionCallback
    public final void onComplete() {
        EmmService emmService = this.owner;
        Intrinsics.checkNotNullParameter(emmService, "this$0");
        // The highlights are read when the task completes, so views added after construction are
        // hidden as well.
        Iterator it = emmService.getHighlights().iterator();
        while (it.hasNext()) {
            ((View) it.next()).setVisibility(View.GONE);
        }
    }
}
