/*
 * Routes an activity result back into SafeWifiPrimerActivity, using the action code fixed at
 * construction to pick which static handler receives it.
 */
package com.garrobex.ues.mtd.pillar.safewifi;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

public final class ActivityResultListener implements ActivityResultCallback<ActivityResult> {
  public final int action;
  public final SafeWifiPrimerActivity activity;
  public ActivityResultListener(SafeWifiPrimerActivity activity, int action) { this.action = action; this.activity = activity; }
  public final void onActivityResult(ActivityResult result) {
    // Action 0 goes to the permission-settings handler; any other value, not only 1, goes to the
    // location-settings handler.
    switch (action) {
      case 0:
      SafeWifiPrimerActivity.onPermissionSettingsResult(activity, result);
      break;
      default:
      SafeWifiPrimerActivity.onLocationSettingsResult(activity, result);
      break;
    };
  }
}
