/*
 * Dispatches view clicks on the primer screen to SafeWifiPrimerActivity's static handlers, chosen
 * by the action code passed at construction.
 */
package com.garrobex.ues.mtd.pillar.safewifi;

import android.view.View;

public final class ViewClickListener implements View.OnClickListener {
  public final int action;
  public final SafeWifiPrimerActivity activity;
  public ViewClickListener(SafeWifiPrimerActivity activity, int action) { this.action = action; this.activity = activity; }
  public final void onClick(View v) {
    // 0 is allow, 1 is later, and every other code means never again.
    switch (action) {
      case 0:
      SafeWifiPrimerActivity.onAllowClick(activity, v);
      break;
      case 1:
      SafeWifiPrimerActivity.onLaterClick(activity, v);
      break;
      default:
      SafeWifiPrimerActivity.onNeverAgainClick(activity, v);
      break;
    };
  }
}
