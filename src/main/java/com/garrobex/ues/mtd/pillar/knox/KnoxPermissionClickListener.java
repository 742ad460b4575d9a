/*
 * One OnClickListener class serves four KnoxPermissionActivity buttons. It picks a static handler
 * by the index fixed at construction and passes it the activity and the clicked view.
 */
package com.garrobex.ues.mtd.pillar.knox;

import android.view.View;

public final class KnoxPermissionClickListener implements View.OnClickListener {
    public final int index;

    public final KnoxPermissionActivity activity;

    public KnoxPermissionClickListener(KnoxPermissionActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    // Dispatches to the click handler selected by index.
    @Override
    public final void onClick(View view) {
        // Index 0 continues, 1 allows and 2 handles pending enable; every other value, including 3
        // or a negative number, goes to the disable handler.
        switch (index) {
            case 0:
                KnoxPermissionActivity.handleContinueClick(activity, view);
                break;
            case 1:
                KnoxPermissionActivity.handleAllowClick(activity, view);
                break;
            case 2:
                KnoxPermissionActivity.handlePendingEnableClick(activity, view);
                break;
            default:
                KnoxPermissionActivity.handleDisableClick(activity, view);
                break;
        }
    }
}
