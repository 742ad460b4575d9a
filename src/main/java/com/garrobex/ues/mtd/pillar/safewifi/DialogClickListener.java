/*
 * Forwards dialog button clicks to static handlers on SafeWifiPrimerActivity, with the integer
 * action given at construction choosing the handler and the dialog and button index passed through
 * unchanged.
 */
package com.garrobex.ues.mtd.pillar.safewifi;

import android.content.DialogInterface;

public final class DialogClickListener implements DialogInterface.OnClickListener {
  public final int action;
  public final SafeWifiPrimerActivity activity;
  public DialogClickListener(SafeWifiPrimerActivity activity, int action) { this.action = action; this.activity = activity; }
  public final void onClick(DialogInterface dialog, int which) {
    // Codes 0, 1 and 2 map to explicit handlers; every other value falls to the permission-denied
    // cancel handler.
    switch (action) {
      case 0:
      SafeWifiPrimerActivity.onBackgroundLocationContinueClick(activity, dialog, which);
      break;
      case 1:
      SafeWifiPrimerActivity.onLocationServicesContinueClick(activity, dialog, which);
      break;
      case 2:
      SafeWifiPrimerActivity.onPermissionDeniedSettingsClick(activity, dialog, which);
      break;
      default:
      SafeWifiPrimerActivity.onPermissionDeniedCancelClick(activity, dialog, which);
      break;
    };
  }
}
