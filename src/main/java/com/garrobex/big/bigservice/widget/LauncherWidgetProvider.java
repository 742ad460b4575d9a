/*
 * Turns launcher callbacks for the widget into intents with the widget_event action and an event
 * extra, and hands each one to RestartManager.dispatch. Enable, disable and update each become a
 * named event. Any broadcast that already carries that action, such as the one sent by the
 * widget's toggle button, is forwarded unchanged.
 */
package com.garrobex.big.bigservice.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;

import com.garrobex.big.bigservice.RestartManager;
import com.garrobex.big.bigservice.util.Ln;

import kotlin.jvm.internal.Intrinsics;

/**
 * Receives events for this widget from the launcher.
 * The events are dispatched to RestartManager
 */
public final class LauncherWidgetProvider extends AppWidgetProvider {

    @Override
    public final void onDisabled(Context context) {
        Ln.INSTANCE.d("LauncherWidgetProvider: onDisabled");
        Intent putExtra = new Intent("com.big.client.widget_event").putExtra("event", "widget_disabled");
        Intrinsics.checkNotNullExpressionValue(putExtra, "Intent(LauncherWidget.AC…et.EXTRA_WIDGET_DISABLED)");
        RestartManager.dispatch(putExtra);
    }

    @Override
    public final void onEnabled(Context context) {
        Ln.INSTANCE.d("LauncherWidgetProvider: onEnabled");
        Intent putExtra = new Intent("com.big.client.widget_event").putExtra("event", "widget_enabled");
        Intrinsics.checkNotNullExpressionValue(putExtra, "Intent(LauncherWidget.AC…get.EXTRA_WIDGET_ENABLED)");
        RestartManager.dispatch(putExtra);
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // A null intent fails this check and goes only to the superclass, without being
        // dispatched.
        if (Intrinsics.areEqual(intent == null ? null : intent.getAction(), "com.big.client.widget_event")) {
            Ln ln = Ln.INSTANCE;
            ln.d("LauncherWidgetProvider: receive widget action, event=" + intent.getStringExtra("event"));
            RestartManager.dispatch(intent);
        }
        // Called for every intent so AppWidgetProvider still routes the standard widget broadcasts
        // to onUpdate, onEnabled and onDisabled.
        super.onReceive(context, intent);
    }

    @Override
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        Ln.INSTANCE.d("LauncherWidgetProvider: onUpdate");
        Intent putExtra = new Intent("com.big.client.widget_event").putExtra("event", "update_widget");
        Intrinsics.checkNotNullExpressionValue(putExtra, "Intent(LauncherWidget.AC…dget.EXTRA_UPDATE_WIDGET)");
        RestartManager.dispatch(putExtra);
    }
}
