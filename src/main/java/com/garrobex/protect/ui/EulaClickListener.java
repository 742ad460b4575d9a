/*
 * Handles clicks on the license-agreement screen's controls, with index choosing the action.
 * Indexes 0 and 1 open fixed legal pages through UrlOpener; 2 moves on to activation options, but
 * only when the active network offers Wi-Fi, cellular or Ethernet transport, otherwise showing a
 * single error dialog; 3 counts taps toward a hidden environment picker; any other index opens the
 * problem report screen. The listener reads and writes state on the EulaActivity it holds:
 * tapCount, noNetworkDialog and its result launchers.
 */
package com.garrobex.protect.ui;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AlertDialog;

import com.garrobex.ues.control.model.EnvironmentType;

import app.component.PluralsResources;
import app.component.StringIds;
import app.component.StyleResources;

import platform.ComponentSwitcher;

import util.UrlOpener;

public final class EulaClickListener implements View.OnClickListener {
    /**
     * Fixed at construction; it selects the switch branch on every click.
     */
    public final int index;

    public final EulaActivity activity;

    public EulaClickListener(EulaActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int index = this.index;
        EulaActivity activity = this.activity;
        switch (index) {
            case 0:
                {
                    EnvironmentType environmentType = EulaActivity.defaultEnvironment;
                    UrlOpener.open(activity, "https://www.garrobex.com/legal/client-end-user-license-agreement-android");
                    return;
                }
            case 1:
                {
                    EnvironmentType environmentType = EulaActivity.defaultEnvironment;
                    UrlOpener.open(activity, "https://www.garrobex.com/us/en/legal/privacy-policy");
                    return;
                }
            case 2:
                {
                    EnvironmentType environmentType = EulaActivity.defaultEnvironment;
                    ComponentSwitcher platformHelper = activity.platformHelper;
                    ConnectivityManager connectivityManager = platformHelper.context.getSystemService(ConnectivityManager.class);
                    // A null networkCapabilities fails all three checks, so it leads to the error
                    // dialog just like a network without those transports.
                    NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
                    // Only continue to the activation options when Wi-Fi, cellular or Ethernet is available
                    if (networkCapabilities != null && networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                            || networkCapabilities != null && networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                            || networkCapabilities != null && networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                        ActivityResultLauncher optionActivityResult = activity.optionActivityResult;
                        optionActivityResult.launch(new Intent(activity, ActivationOptionsActivity.class));
                    } else {
                        Dialog noNetworkDialog = activity.noNetworkDialog;
                        // The dialog reference lives on the activity, so repeated taps while it is
                        // showing do not stack dialogs; once it is dismissed, the next tap builds
                        // a fresh one.
                        if (noNetworkDialog == null || !noNetworkDialog.isShowing()) {
                            int theme = StyleResources.DefaultDialogTheme;
                            AlertDialog.Builder builder = new AlertDialog.Builder(activity, theme);
                            builder.setTitle(StringIds.error);
                            builder.setMessage(StringIds.no_network_connection);
                            // DialogDismissListener with index 0 only dismisses the dialog; no
                            // retry is started.
                            builder.setPositiveButton(StringIds.ok, new DialogDismissListener(0));
                            activity.noNetworkDialog = builder.show();
                        }
                    }
                    return;
                }
            case 3:
                {
                    EnvironmentType environmentType = EulaActivity.defaultEnvironment;
                    // tapCount persists on the activity between clicks and is not reset here, so
                    // after the seventh tap, taps eight and beyond match neither branch and do
                    // nothing.
                    int tapCount = activity.tapCount + 1;
                    activity.tapCount = tapCount;
                    // The seventh tap opens the environment configuration, taps four to six show a countdown
                    if (tapCount == 7) {
                        Intent intent = new Intent(activity, ConfigurationActivity.class);
                        // Sends the current environment type's enum name under the same key that
                        // ConfigurationClickListener writes back on confirm.
                        intent.putExtra("deployment.environment.type",
                                activity.viewModel.getValue().configurationOption.getEnvironmentType().name());
                        ActivityResultLauncher eidActivityResult = activity.eidActivityResult;
                        eidActivityResult.launch(intent);
                    } else if (4 <= tapCount && tapCount < 7) {
                        Object[] formatArgs = new Object[1];
                        // Example: on the fifth tap remaining is 7 - 5 = 2; that quantity picks
                        // the plural form and formatArgs fills the count into the toast text.
                        int remaining = 7 - tapCount;
                        int eidSelectionTapsRemaining = PluralsResources.eidSelectionTapsRemaining;
                        Resources resources = activity.getResources();
                        formatArgs[0] = remaining;
                        String quantityString = resources.getQuantityString(eidSelectionTapsRemaining, remaining, formatArgs);
                        Toast.makeText(activity, quantityString, Toast.LENGTH_SHORT).show();
                    }
                    return;
                }
            // Covers every index above 3 and any negative one.
            default:
                {
                    EnvironmentType environmentType = EulaActivity.defaultEnvironment;
                    activity.startActivity(new Intent(activity, ReportProblemActivity.class));
                    return;
                }
        }
    }
}
