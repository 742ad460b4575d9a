/*
 * Forwards a view click to one of three static handlers on SmsPermissionActivity, chosen by the
 * clickType fixed at construction.
 */
package com.garrobex.ues.mtd.pillar.smsscanner;

import android.view.View;

// One listener class serves several buttons; clickType selects the action.
public final class SmsPermissionClickListener implements View.OnClickListener {
   public final int clickType;
   public final SmsPermissionActivity activity;

   public SmsPermissionClickListener(SmsPermissionActivity activity, int clickType) {
      this.clickType = clickType;
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      switch(this.clickType) {
      case 0:
         SmsPermissionActivity.onAllowClicked(this.activity, view);
         return;
      case 1:
         SmsPermissionActivity.onLaterClicked(this.activity, view);
         return;
      // Any clickType other than 0 or 1, including negative values, ends up here; for example,
      // both 2 and 7 call onNeverAgainClicked.
      default:
         SmsPermissionActivity.onNeverAgainClicked(this.activity, view);
         return;
      }
   }
}
