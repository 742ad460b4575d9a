/*
 * Passes a dialog button click, with its dialog and button index, to one of six static handlers on
 * BackgroundSettingsActivity, chosen by the action code fixed at construction. Codes 0 to 2 reach
 * the battery optimization handlers for instructions continue, denied settings and denied retry.
 * Codes 3 and 4 reach the hibernation instructions continue and denied settings handlers. Every
 * other code goes to the hibernation denied disable handler.
 */
package com.garrobex.ues.mtd.pillar.system;

import android.content.DialogInterface;

// Routes dialog button clicks to BackgroundSettingsActivity, selected by action.
public final class DialogClickListener implements DialogInterface.OnClickListener {
    /**
     * Fixed for the listener's lifetime, so one listener always routes to the same handler.
     */
    public final int action;
    public final BackgroundSettingsActivity activity;

    public DialogClickListener(BackgroundSettingsActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.action) {
            case 0:
                BackgroundSettingsActivity.onBatteryInstructionsContinueClick(this.activity, dialogInterface, which);
                return;
            case 1:
                BackgroundSettingsActivity.onBatteryDeniedSettingsClick(this.activity, dialogInterface, which);
                return;
            case 2:
                BackgroundSettingsActivity.onBatteryDeniedRetryClick(this.activity, dialogInterface, which);
                return;
            case 3:
                BackgroundSettingsActivity.onHibernationInstructionsContinueClick(this.activity, dialogInterface, which);
                return;
            case 4:
                BackgroundSettingsActivity.onHibernationDeniedSettingsClick(this.activity, dialogInterface, which);
                return;
            // For example, action 5 ends here, and so would 9 or -1.
            default:
                BackgroundSettingsActivity.onHibernationDeniedDisableClick(this.activity, dialogInterface, which);
                return;
        }
    }
}
