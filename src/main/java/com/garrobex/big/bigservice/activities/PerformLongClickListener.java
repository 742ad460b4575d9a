/*
 * Turns a plain click on a view into a long click on that same view.
 */
package com.garrobex.big.bigservice.activities;

import android.view.View;

public final class PerformLongClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View it) {
		int defaultValue = ReportAProblemActivity.DEFAULT_VALUE;
        it.performLongClick();
    }
}
