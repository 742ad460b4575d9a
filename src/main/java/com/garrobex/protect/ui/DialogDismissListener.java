/*
 * Closes a dialog when its button is pressed; both index values only call dismiss, and
 * EulaClickListener uses index 0 for its no-network dialog's OK button.
 */
package com.garrobex.protect.ui;

import android.content.DialogInterface;

import com.garrobex.ues.control.model.EnvironmentType;

public final class DialogDismissListener implements DialogInterface.OnClickListener {
    public final int index;

    public DialogDismissListener(int index) {
        this.index = index;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Any index other than 0 takes the default branch, which behaves the same way.
        switch (index) {
            case 0:
                {
                    EnvironmentType environmentType = EulaActivity.defaultEnvironment;
                    dialog.dismiss();
                    return;
                }
            default:
                {
                    int classFlags = ReportProblemActivity.classFlags;
                    dialog.dismiss();
                    return;
                }
        }
    }
}
