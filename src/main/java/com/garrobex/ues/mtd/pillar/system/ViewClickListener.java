/*
 * Passes a view click to one of three static button handlers on BackgroundSettingsActivity, chosen
 * by the action code fixed at construction: 0 for allow, 1 for later, and any other code for never
 * again. The clicked view is passed along unchanged.
 */
package com.garrobex.ues.mtd.pillar.system;

import android.view.View;

// Routes view clicks to BackgroundSettingsActivity, selected by action.
public final class ViewClickListener implements View.OnClickListener {
    public final int action;
    public final BackgroundSettingsActivity activity;

    public ViewClickListener(BackgroundSettingsActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                BackgroundSettingsActivity.onAllowButtonClick(this.activity, view);
                return;
            case 1:
                BackgroundSettingsActivity.onLaterButtonClick(this.activity, view);
                return;
            // For example, action 2 ends here, and so does any unexpected code.
            default:
                BackgroundSettingsActivity.onNeverAgainButtonClick(this.activity, view);
                return;
        }
    }
}
