/*
 * Serves several buttons of the report screen, with the action code given at construction choosing
 * the response: 0 closes the activity, 1 sends the report, 2 launches the join coroutine through
 * launchInApplicationScope, and any other value goes with the clicked view to the retry handler.
 */
package com.garrobex.big.bigservice.activities;

import android.view.View;

public final class ReportAProblemClickListener implements View.OnClickListener {

    /**
     * Fixed per instance, so each button gets its own listener with its own code.
     */
    public final int action;
    public final ReportAProblemActivity activity;

    public ReportAProblemClickListener(ReportAProblemActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
		int defaultValue = ReportAProblemActivity.DEFAULT_VALUE;
        ReportAProblemActivity obj = activity;
        int i = action;
        switch (i) {
            case 0:
				kotlin.jvm.internal.Intrinsics.checkNotNullParameter(obj, "this$0");
                obj.finish();
                break;
            case 1:
				kotlin.jvm.internal.Intrinsics.checkNotNullParameter(obj, "this$0");
                obj.sendProblemReport();
                break;
            case 2:
				kotlin.jvm.internal.Intrinsics.checkNotNullParameter(obj, "this$0");
                com.garrobex.big.bigservice.ApplicationScopeKt.launchInApplicationScope((scope, continuation) ->
                        ReportAProblemJoinCoroutineKt.reportAProblemJoinCoroutine(obj, continuation));
                break;
            default:
                ReportProgressCallback.onRetryClicked(activity, it);
				break;
        }
    }
}
