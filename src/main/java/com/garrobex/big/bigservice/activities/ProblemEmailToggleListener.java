/*
 * Reacts to a compound button on the report screen by hiding or showing the email field and its
 * label through the activity's binding, using an email string fixed when the listener is built.
 */
package com.garrobex.big.bigservice.activities;

import android.view.View;
import android.widget.CompoundButton;

import com.garrobex.big.bigservice.databinding.BigActivityReportAProblemBinding;

public final class ProblemEmailToggleListener implements CompoundButton.OnCheckedChangeListener {

    public final ReportAProblemActivity activity;
    /**
     * Read only on uncheck; a null or blank value lets the field return.
     */
    public final String email;

    public ProblemEmailToggleListener(ReportAProblemActivity activity, String str) {
        this.activity = activity;
        this.email = str;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
		int defaultValue = ReportAProblemActivity.DEFAULT_VALUE;
        ReportAProblemActivity activity = this.activity;
		kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
		// Checking hides the field and its label. Unchecking shows them again only when the stored
		// email is null or is blank; otherwise they stay hidden.
		if (isChecked) {
            activity.getBinding().problemReportEmail.setVisibility(View.GONE);
            activity.getBinding().problemReportEmailLabel.setVisibility(View.GONE);
        } else if (!isChecked) {
            String email = this.email;
            if (email == null || kotlin.text.StringsKt.isBlank(email)) {
                activity.getBinding().problemReportEmail.setVisibility(View.VISIBLE);
                activity.getBinding().problemReportEmailLabel.setVisibility(View.VISIBLE);
            }
        }
    }
}
