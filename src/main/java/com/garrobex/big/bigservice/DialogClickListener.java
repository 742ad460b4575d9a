/*
 * Serves as one dialog button handler for several screens: the kind code picks the action, and
 * target holds the activity or fragment it acts on. Kinds 0 and 1 open DeactivatingActivity, 2
 * cancels and closes ActivationActivity, 3 asks the report screen's view model to close its dialog
 * and activity, and any other kind just finishes the target.
 */
package com.garrobex.big.bigservice;

import android.content.DialogInterface;
import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.garrobex.big.bigservice.activities.DeactivatingActivity;
import com.garrobex.big.bigservice.fragments.SettingsFragment;
import com.garrobex.protect.ui.ActivationActivity;
import com.garrobex.protect.ui.ReportProblemActivity;
import com.garrobex.protect.ui.viewmodel.ActivationState;
import com.garrobex.protect.ui.viewmodel.DialogTypeData;

import kotlin.jvm.internal.Intrinsics;

public final class DialogClickListener implements DialogInterface.OnClickListener {
  /**
   * Must match the target's type, because each case casts target; a mismatched pair throws
   * ClassCastException on click.
   */
  public final int kind;

  public final Object target;

  public DialogClickListener(Object target, int kind) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public final void onClick(DialogInterface dialogInterface, int i) {
    switch (kind) {
      case 0:
        AppCompatActivity activity = (AppCompatActivity) this.target;
        Intrinsics.checkNotNullParameter(dialogInterface, "dialogInterface");
        // Dismisses before starting the activity here, while kind 1 starts the activity first and
        // dismisses afterwards.
        dialogInterface.dismiss();
        activity.startActivity(new Intent(activity, DeactivatingActivity.class));
        break;
      case 1:
        SettingsFragment settingsFragment = (SettingsFragment) this.target;
        int initialState = SettingsFragment.INITIAL_STATE;
        Intrinsics.checkNotNullParameter(settingsFragment, "this$0");
        Intrinsics.checkNotNullParameter(dialogInterface, "dialogInterface");
        // Uses requireContext, which throws if the fragment is no longer attached when the button
        // is clicked.
        settingsFragment.startActivity(new Intent(settingsFragment.requireContext(),
                DeactivatingActivity.class));
        dialogInterface.dismiss();
        break;
      case 2:
        ActivationActivity activationActivity = (ActivationActivity) this.target;
        int activationDefault = ActivationActivity.DEFAULT_VALUE;
        Intrinsics.checkNotNullParameter(activationActivity, "this$0");
        // Reports RESULT_CANCELED to whatever started ActivationActivity before closing it.
        activationActivity.setResult(Activity.RESULT_CANCELED);
        activationActivity.finish();
        break;
      case 3:
        ReportProblemActivity reportProblemActivity = (ReportProblemActivity) this.target;
        int reportDefault = ReportProblemActivity.DEFAULT_VALUE;
        Intrinsics.checkNotNullParameter(reportProblemActivity, "this$0");
        // Closes nothing itself; it only sets the view model's dialog value to a
        // CLOSE_DIALOG_AND_ACTIVITY state.
        reportProblemActivity.viewModel.getValue().dialog
                .setValue(new DialogTypeData(ActivationState.CLOSE_DIALOG_AND_ACTIVITY));
        break;
      default:
        // Any kind other than 0 to 3 falls here, so target must then be the activity to finish.
        ((android.app.Activity) this.target).finish();
        break;
    }
  }
}
