/*
 * Repeats a statistics refresh once a minute for as long as the tunnel is STARTED, rescheduling
 * itself after each refresh.
 */
package com.garrobex.big.bigservice.widget;

import android.app.AlarmManager;

import com.garrobex.big.bigservice.ServiceState;

import helpers.AppUtils;

import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;

public final class StatsAlarmListener implements AlarmManager.OnAlarmListener {

    public final LauncherWidgetManager controller;

    public StatsAlarmListener(LauncherWidgetManager controller) {
        this.controller = controller;
    }

    @Override
    public final void onAlarm() {
        LauncherWidgetManager launcherWidgetManager = this.controller;
        Intrinsics.checkNotNullParameter(launcherWidgetManager, "this$0");
        // In any other state no alarm is rescheduled, so the chain stops until the state collector
        // schedules it again.
        if (launcherWidgetManager.serviceManager.tunnelController.stateFlow.getValue() == ServiceState.STARTED) {
            AppUtils.launchBackground(new StatsRefreshCoroutine(launcherWidgetManager));
            long millis = TimeUnit.MINUTES.toMillis(1);
            launcherWidgetManager.scheduleStatsAlarm(launcherWidgetManager.context, millis);
        }
    }
}
