/*
 * Handles taps on the status widget, choosing its action by the mode it was created with: mode 0
 * toggles the tunnel from the work-mode switch, and every other mode opens the main activity.
 */
package com.garrobex.big.bigservice.view;

import android.content.Intent;
import android.net.VpnService;
import android.view.View;

import com.garrobex.big.bigservice.ServiceState;
import com.garrobex.big.bigservice.core.HandleCoreNotificationLambdaKt;
import com.garrobex.big.bigservice.util.Ln;

import helpers.AppUtils;

import kotlin.jvm.internal.Intrinsics;

public final class StatusWidgetClickListener implements View.OnClickListener {
    /**
     * 0 selects the switch toggle; any other value falls to the default branch.
     */
    public final int clickMode;
    public final BigStatusWidget widget;

    public StatusWidgetClickListener(BigStatusWidget bigStatusWidget, int clickMode) {
        this.clickMode = clickMode;
        this.widget = bigStatusWidget;
    }

    @Override
    public final void onClick(View view) {
        int mode = this.clickMode;
        BigStatusWidget bigStatusWidget = this.widget;
        switch (mode) {
            case 0: {
                int defaultFlag = BigStatusWidget.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(bigStatusWidget, "this$0");
                Ln.INSTANCE.i("BigStatusWidget: work mode switch clicked");
                // Read before disableTunnel runs, so the decision below uses the state from the
                // moment of the tap.
                ServiceState serviceState = bigStatusWidget.getServiceManager$bigservice_release().tunnelController.stateFlow.getValue();
                bigStatusWidget.getServiceManager$bigservice_release().disableTunnel();
                ServiceState stopped = ServiceState.STOPPED;
                // Only a tunnel that was STOPPED is started again; from any other state the tap
                // just disables it.
                if (serviceState == stopped) {
                    // VpnService.prepare returns null when VPN permission is already granted, so
                    // the start can run in the background with no prompt.
                    if (VpnService.prepare(bigStatusWidget.getContext()) == null) {
                        AppUtils.launchBackground(new StartResultHandler(bigStatusWidget));
                        return;
                    }
                    // VPN permission is still needed, so let the activity ask for it and connect
                    Intent connectIntent = new Intent().setClassName(bigStatusWidget.getContext(), HandleCoreNotificationLambdaKt.MAIN_ACTIVITY);
                    // NEW_TASK lets startActivity work even when the view's context is not an
                    // activity.
                    connectIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    connectIntent.setAction("action_connect");
                    bigStatusWidget.getContext().startActivity(connectIntent);
                    return;
                }
                return;
            }
            default: {
                int defaultFlag = BigStatusWidget.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(bigStatusWidget, "this$0");
                Ln.INSTANCE.i("BigStatusWidget: widget onClick");
                // Opens the main activity with no action set, unlike the connect path, so it does
                // not ask to connect.
                Intent openIntent = new Intent().setClassName(bigStatusWidget.getContext(), HandleCoreNotificationLambdaKt.MAIN_ACTIVITY);
                openIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                bigStatusWidget.getContext().startActivity(openIntent);
                return;
            }
        }
    }
}
