/*
 * Keeps the home-screen widgets in step with the tunnel: it renders each bound widget from the
 * current tunnel state, traffic statistics and activation flag, and wires its taps to the app and
 * to a toggle broadcast. On construction it starts a background startup coroutine if widgets are
 * already bound, and registers itself as the RestartManager start listener, replaying any event
 * that arrived earlier. WidgetStateCollector feeds it state changes, and StatsAlarmListener
 * refreshes statistics on a repeating alarm while the tunnel is started. destroy unregisters the
 * listener, marks activation as required and passes the remaining work to a background handler.
 */
package com.garrobex.big.bigservice.widget;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.widget.RemoteViews;

import com.garrobex.big.bigservice.R;
import com.garrobex.big.bigservice.RestartManager;
import com.garrobex.big.bigservice.ServiceManager;
import com.garrobex.big.bigservice.ServiceState;
import com.garrobex.big.bigservice.stats.StatsRepository;
import com.garrobex.big.bigservice.util.Ln;

import helpers.AppUtils;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.Job;

public final class LauncherWidgetManager {

    /**
     * A single instance is kept so the same object can be both scheduled and cancelled with
     * AlarmManager.
     */
    public final StatsAlarmListener alarmListener;

    /**
     * Three states: null means no state has arrived and updateWidgets draws nothing, FALSE draws
     * the enabled layout, and TRUE draws the disabled layout.
     */
    public Boolean activationRequired;

    /**
     * Checked before launching, so a second startup coroutine is not started while one is held
     * here.
     */
    public Job collectJob;

    public final Context context;

    public final ServiceManager serviceManager;

    public final StatsRepository statsData;

    public LauncherWidgetManager(Context context, ServiceManager serviceManager, StatsRepository statsData) {
        this.context = context;
        this.serviceManager = serviceManager;
        this.statsData = statsData;
        this.alarmListener = new StatsAlarmListener(this);
        // Only widgets bound to LauncherWidgetProvider count; with none bound, no startup
        // coroutine is launched here.
        int[] appWidgetIds = AppWidgetManager.getInstance(context).getAppWidgetIds(new ComponentName(context, (Class<?>) LauncherWidgetProvider.class));
        Intrinsics.checkNotNullExpressionValue(appWidgetIds, "appWidgetIds");
        if (!(appWidgetIds.length == 0)) {
            Ln ln = Ln.INSTANCE;
            ln.i("LauncherWidget: bound widgets detected, initializing observers");
            ln.i("LauncherWidget: onEnabled");
            if (this.collectJob == null) {
                this.collectJob = AppUtils.launchBackground(new WidgetStartupCoroutine(this, context));
            }
        }
        // Register with RestartManager and replay an event that arrived before registration
        ArrayList events = RestartManager.startListeners;
        Function1 launcherWidget = new WidgetEventReceiver(this);
        Ln.INSTANCE.d("RestartManager: setLauncherWidget");
        // The static slot holds one listener, so a newer manager replaces an older one.
        RestartManager.startListener = launcherWidget;
        Intent pendingIntent = RestartManager.pendingIntent;
        // An event stored before any listener was set is delivered once and then cleared, so a
        // later manager does not replay it.
        if (pendingIntent != null) {
            launcherWidget.invoke(pendingIntent);
            RestartManager.pendingIntent = null;
        }
    }

    public final void destroy(Context context) {
        Ln ln = Ln.INSTANCE;
        ln.i("LauncherWidget: destroy widget");
        // TRUE makes later redraws show the disabled layout instead of skipping the draw.
        this.activationRequired = Boolean.TRUE;
        ArrayList events = RestartManager.startListeners;
        ln.d("RestartManager: setLauncherWidget");
        // With the listener and any stored event cleared, widget events that arrive after destroy
        // no longer reach this instance.
        RestartManager.startListener = null;
        if (RestartManager.pendingIntent != null) {
            RestartManager.pendingIntent = null;
        }
        AppUtils.launchBackground(new ServiceDisabledHandler(this, context));
    }

    /** Developer test: the launcher's update event, as LauncherWidgetProvider.onUpdate dispatches it. */
    public final void postWidgetUpdateTest() {
        // Uses the same RestartManager.dispatch path the provider uses, rather than calling
        // updateWidgets directly.
        RestartManager.dispatch(new Intent("com.big.client.widget_event").putExtra("event", "update_widget"));
    }

    /** Developer test: the widget torn down as when it is destroyed. */
    public final void postWidgetDestroyTest() {
        destroy(context);
    }

    public final void scheduleStatsAlarm(Context context, long delay) {
        Ln.INSTANCE.i("LauncherWidget: schedule stats update alarm, delay=" + delay);
        // Type 1 is AlarmManager.RTC, so the trigger is wall-clock now plus delay in milliseconds;
        // a delay of 5000 fires about five seconds later, and the null handler runs onAlarm on the
        // main looper.
        context.getSystemService(AlarmManager.class).set(1, System.currentTimeMillis() + delay, "widgetStats", this.alarmListener, null);
    }

    public final void updateWidgets(Context context) {
        // Nothing is drawn until an activation state has arrived, either from a collector or from
        // destroy.
        if (this.activationRequired == null) {
            return;
        }
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        int[] appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(context, (Class<?>) LauncherWidgetProvider.class));
        if (appWidgetIds == null) {
            return;
        }
        // Each bound widget gets its own RemoteViews, built from the same shared state.
        for (int widgetId : appWidgetIds) {
            Integer appWidgetId = Integer.valueOf(widgetId);
            int intValue = appWidgetId.intValue();
            Ln.INSTANCE.d("LauncherWidget: buildUpdate, activationRequired=" + this.activationRequired);
            PackageManager pm = context.getPackageManager();
            Intrinsics.checkNotNullExpressionValue(pm, "context.packageManager");
            // The app's launcher intent, when one exists, starts as a fresh task that clears any
            // existing one.
            Intent launchIntentForPackage = pm.getLaunchIntentForPackage(context.getPackageName());
            if (launchIntentForPackage != null) {
                launchIntentForPackage.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            }
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, launchIntentForPackage, PendingIntent.FLAG_IMMUTABLE);
            Intent putExtra = new Intent(context, (Class<?>) LauncherWidgetProvider.class).setAction("com.big.client.widget_event").putExtra("event", "action_toggle");
            Intrinsics.checkNotNullExpressionValue(putExtra, "Intent(context, Launcher… EXTRA_TOGGLE_CONNECTION)");
            // Using the widget id as the request code gives each widget its own toggle
            // PendingIntent instead of one shared by all.
            PendingIntent broadcast = PendingIntent.getBroadcast(context, intValue, putExtra, PendingIntent.FLAG_IMMUTABLE);
            RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.big_launcher_widget);
            // Any non-FALSE value, in practice TRUE because null returned earlier, shows the
            // disabled layout.
            if (!Intrinsics.areEqual(this.activationRequired, Boolean.FALSE)) {
                // 4 is View.INVISIBLE and 0 is VISIBLE: the enabled group keeps its space while
                // the disabled message shows, and a tap anywhere opens the app.
                remoteViews.setViewVisibility(R.id.launcher_widget_enabled_layout, 4);
                remoteViews.setViewVisibility(R.id.launcher_widget_disabled, 0);
                PendingIntent activity = PendingIntent.getActivity(context, 0, launchIntentForPackage, PendingIntent.FLAG_IMMUTABLE);
                remoteViews.setOnClickPendingIntent(R.id.launcher_widget_main, activity);
            } else {
                // 8 is View.GONE. In this layout a tap on the body opens the app, and the button
                // sends the action_toggle broadcast back to LauncherWidgetProvider.
                remoteViews.setViewVisibility(R.id.launcher_widget_enabled_layout, 0);
                remoteViews.setViewVisibility(R.id.launcher_widget_disabled, 8);
                remoteViews.setOnClickPendingIntent(R.id.launcher_widget_main, pendingIntent);
                remoteViews.setOnClickPendingIntent(R.id.launcher_widget_button, broadcast);
                remoteViews.setTextViewText(R.id.launcher_widget_connection_status, AppUtils.stateLabel(this.serviceManager.tunnelController.stateFlow.getValue(), context));
                // Laid out by state ordinal: 0 as idle with a connect label, prompt and empty
                // totals; 3 as connected with traffic totals and a timer; any other ordinal as in
                // progress with a disconnect label and a connecting prompt.
                switch (this.serviceManager.tunnelController.stateFlow.getValue().ordinal()) {
                    case 0:
                        remoteViews.setViewVisibility(R.id.launcher_widget_connected_time_separator, 8);
                        remoteViews.setViewVisibility(R.id.launcher_widget_stats_layout, 4);
                        remoteViews.setViewVisibility(R.id.launcher_widget_prompt, 0);
                        remoteViews.setTextViewText(R.id.launcher_widget_button, context.getString(R.string.big_launcher_widget_connect));
                        remoteViews.setTextViewText(R.id.launcher_widget_upload_total, "");
                        remoteViews.setTextViewText(R.id.launcher_widget_download_total, "");
                        remoteViews.setTextViewText(R.id.launcher_widget_prompt, context.getString(R.string.big_widget_prompt));
                        remoteViews.setViewVisibility(R.id.launcher_widget_connected_time, 8);
                        break;
                    case 3:
                        remoteViews.setViewVisibility(R.id.launcher_widget_stats_layout, 0);
                        remoteViews.setViewVisibility(R.id.launcher_widget_prompt, 8);
                        remoteViews.setTextViewText(R.id.launcher_widget_button, context.getString(R.string.big_launcher_widget_disconnect));
                        // Totals are read from the repository's stats flow at draw time, so
                        // redraws need no stats passed in.
                        remoteViews.setTextViewText(R.id.launcher_widget_upload_total, AppUtils.formatBytes(context, this.statsData.statsFlow.getValue().txBytes));
                        remoteViews.setTextViewText(R.id.launcher_widget_download_total, AppUtils.formatBytes(context, this.statsData.statsFlow.getValue().rxBytes));
                        remoteViews.setViewVisibility(R.id.launcher_widget_connected_time, 0);
                        remoteViews.setViewVisibility(R.id.launcher_widget_connected_time_separator, 0);
                        // Convert the wall-clock connection start into the elapsed-realtime base the chronometer expects
                        long base = ((Number) this.serviceManager.tunnelController.connectedSinceFlow.getValue()).longValue() - (System.currentTimeMillis() - SystemClock.elapsedRealtime());
                        // Example: wall clock 1,000,000 ms with elapsed realtime 400,000 gives an
                        // offset of 600,000; a start at 940,000 yields base 340,000, so the
                        // counting chronometer starts at 60 seconds.
                        remoteViews.setChronometer(R.id.launcher_widget_connected_time, base, null, true);
                        break;
                    default:
                        remoteViews.setTextViewText(R.id.launcher_widget_button, context.getString(R.string.big_launcher_widget_disconnect));
                        remoteViews.setTextViewText(R.id.launcher_widget_prompt, context.getString(R.string.big_widget_connecting));
                        remoteViews.setViewVisibility(R.id.launcher_widget_connected_time, 8);
                        remoteViews.setViewVisibility(R.id.launcher_widget_connected_time_separator, 8);
                        break;
                }
                // With the status flag TRUE while the tunnel is STARTED, the toggle button and
                // timer are hidden and the always-on label is shown, so the widget offers no
                // disconnect; in every other case the button is shown again.
                if (Intrinsics.areEqual(this.serviceManager.getStatus().getValue(), Boolean.TRUE) && this.serviceManager.tunnelController.stateFlow.getValue() == ServiceState.STARTED) {
                    remoteViews.setViewVisibility(R.id.launcher_widget_button, 8);
                    remoteViews.setViewVisibility(R.id.launcher_widget_connected_time, 8);
                    remoteViews.setViewVisibility(R.id.launcher_widget_always_on, 0);
                } else {
                    remoteViews.setViewVisibility(R.id.launcher_widget_button, 0);
                    remoteViews.setViewVisibility(R.id.launcher_widget_always_on, 8);
                }
            }
            // Pushes the fully rebuilt views, replacing whatever the widget showed before.
            appWidgetManager.updateAppWidget(intValue, remoteViews);
        }
    }
}
