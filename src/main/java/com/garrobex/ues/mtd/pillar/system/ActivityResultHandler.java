/*
 * Hands each activity result to one of two static handlers on BackgroundSettingsActivity, chosen
 * by the integer action fixed at construction: action 0 goes to the hibernation result handler,
 * and every other value goes to the battery optimization result handler.
 */
package com.garrobex.ues.mtd.pillar.system;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

// Routes activity results to BackgroundSettingsActivity, selected by action.
public final class ActivityResultHandler implements ActivityResultCallback<ActivityResult> {
    public final int action;
    public final BackgroundSettingsActivity activity;

    public ActivityResultHandler(BackgroundSettingsActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(ActivityResult result) {
        switch (this.action) {
            case 0:
                BackgroundSettingsActivity.onHibernationActivityResult(this.activity, result);
                return;
            // Any action other than 0, such as 1 or -1, lands here rather than being ignored.
            default:
                BackgroundSettingsActivity.onBatteryOptimizationActivityResult(this.activity, result);
                return;
        }
    }
}
