/*
 * Sends a click on a notification-permission screen button back to its activity. Type 0 calls the
 * agree handler and any other type calls the cancel handler, passing the activity and the clicked
 * view; both are fixed at construction.
 */
package com.garrobex.emmdeviceinfolib;

import android.view.View;

public final class NotificationPermissionClickListener implements View.OnClickListener {

    public final int type;
    public final NotificationPermissionActivity activity;

    public NotificationPermissionClickListener(NotificationPermissionActivity notificationPermissionActivity, int type) {
        this.type = type;
        this.activity = notificationPermissionActivity;
    }

    @Override
    public final void onClick(View view) {
        int type = this.type;
        NotificationPermissionActivity notificationPermissionActivity = this.activity;
        switch (type) {
            case 0:
                NotificationPermissionActivity.onAgreeClick(notificationPermissionActivity, view);
                return;
            default:
                NotificationPermissionActivity.onCancelClick(notificationPermissionActivity, view);
                return;
        }
    }
}
