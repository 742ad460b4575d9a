/*
 * Forwards a dialog button press, along with the dialog and the button index, to one of two static
 * handlers on SmsPermissionActivity, chosen by clickType.
 */
package com.garrobex.ues.mtd.pillar.smsscanner;

import android.content.DialogInterface;

// One listener class serves several dialog buttons; clickType selects the action.
public final class SmsPermissionDialogListener implements DialogInterface.OnClickListener {
   public final int clickType;
   public final SmsPermissionActivity activity;

   public SmsPermissionDialogListener(SmsPermissionActivity activity, int clickType) {
      this.clickType = clickType;
      this.activity = activity;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      switch(this.clickType) {
      case 0:
         SmsPermissionActivity.openSettingsFromDialog(this.activity, dialog, which);
         return;
      // Every clickType except 0 lands here, so 1, 5 and -1 all call disableFeatureFromDialog.
      default:
         SmsPermissionActivity.disableFeatureFromDialog(this.activity, dialog, which);
         return;
      }
   }
}
