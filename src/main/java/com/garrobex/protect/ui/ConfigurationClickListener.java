/*
 * Handles the two buttons of the environment configuration screen: index 0 returns the chosen
 * environment to the caller with RESULT_OK, any other index returns RESULT_CANCELED with no data,
 * and both then finish the activity.
 */
package com.garrobex.protect.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;


public final class ConfigurationClickListener implements View.OnClickListener {
    public final int index;

    public final ConfigurationActivity activity;

    public ConfigurationClickListener(ConfigurationActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int index = this.index;
        int defaultPosition = 0;
        ConfigurationActivity activity = this.activity;
        switch (index) {
            case 0:
                {
                    int classFlags = ConfigurationActivity.classFlags;
                    Intent intent = new Intent();
                    int selectedPosition = activity.adapter.selectedPosition;
                    // Fall back to the first option when nothing is selected
                    int position = selectedPosition >= 0 ? selectedPosition : defaultPosition;
                    // Example: with selectedPosition -1 the value of environmentOptions entry 0 is
                    // sent, so the list must hold at least one entry.
                    intent.putExtra("deployment.environment.type", activity.environmentOptions.get(position).getValue());
                    // The result is set before finish so the launcher that opened this screen
                    // receives it.
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                    return;
                }
            default:
                {
                    int classFlags = ConfigurationActivity.classFlags;
                    activity.setResult(Activity.RESULT_CANCELED);
                    activity.finish();
                    return;
                }
        }
    }
}
