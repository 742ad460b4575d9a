/*
 * Dispatches clicks on the activation-options screen by a fixed index, acting on the
 * ActivationOptionsActivity it holds. Index 0 opens the problem report screen, 1 and 2 both call
 * startActivation, 3 and 4 both open EnterCredentialsActivity, and any other index opens
 * ScanQRCodeActivity.
 */
package com.garrobex.protect.ui;

import android.content.Intent;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;

public final class ActivationOptionsClickListener implements View.OnClickListener {
    public final int index;

    public final ActivationOptionsActivity activity;

    public ActivationOptionsClickListener(ActivationOptionsActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int index = this.index;
        ActivationOptionsActivity activity = this.activity;
        switch (index) {
            case 0:
                {
                    int classFlags = ActivationOptionsActivity.classFlags;
                    // Started plainly, without the isAuthenticated extra that AboutClickListener
                    // adds.
                    activity.startActivity(new Intent(activity, ReportProblemActivity.class));
                    return;
                }
            case 1:
                {
                    int classFlags = ActivationOptionsActivity.classFlags;
                    // Indexes 1 and 2 share this action, so two controls can trigger the same
                    // activation path.
                    activity.startActivation();
                    return;
                }
            case 2:
                {
                    int classFlags = ActivationOptionsActivity.classFlags;
                    activity.startActivation();
                    return;
                }
            case 3:
                {
                    int classFlags = ActivationOptionsActivity.classFlags;
                    // Launching through activationActivityResult rather than startActivity sends
                    // the credentials screen's result back to the activity's registered callback;
                    // index 4 repeats this branch.
                    ActivityResultLauncher activationActivityResult = activity.activationActivityResult;
                    activationActivityResult.launch(new Intent(activity, EnterCredentialsActivity.class));
                    return;
                }
            case 4:
                {
                    int classFlags = ActivationOptionsActivity.classFlags;
                    ActivityResultLauncher activationActivityResult = activity.activationActivityResult;
                    activationActivityResult.launch(new Intent(activity, EnterCredentialsActivity.class));
                    return;
                }
            default:
                {
                    int classFlags = ActivationOptionsActivity.classFlags;
                    ActivityResultLauncher activationActivityResult = activity.activationActivityResult;
                    // Uses the same launcher, so the QR scan's result reaches the same callback as
                    // credential entry.
                    activationActivityResult.launch(new Intent(activity, ScanQRCodeActivity.class));
                    return;
                }
        }
    }
}
