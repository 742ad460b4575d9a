/*
 * A flow collector that redraws the launcher widgets when tunnel state, traffic statistics or the
 * activation flag changes, choosing its handling by the kind given at construction. Kind 0 also
 * starts or cancels the statistics alarm, kind 2 stores the activation flag before redrawing, and
 * kind 1 or any kind above 2 only redraws.
 */
package com.garrobex.big.bigservice.widget;

import android.app.AlarmManager;
import android.content.Context;

import com.garrobex.big.bigservice.ServiceState;
import com.garrobex.big.bigservice.TunnelStats;
import com.garrobex.big.bigservice.util.Ln;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public final class WidgetStateCollector implements FlowCollector {
    /**
     * 0 expects ServiceState values, 1 expects TunnelStats and 2 or higher expects Boolean; each
     * emitted value is cast to that type.
     */
    public final int kind;
    public final LauncherWidgetManager controller;
    public final Context context;

    public WidgetStateCollector(LauncherWidgetManager launcherWidgetManager, Context context, int kind) {
        this.kind = kind;
        this.controller = launcherWidgetManager;
        this.context = context;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        Unit unit = Unit.INSTANCE;
        int kind = this.kind;
        Context context = this.context;
        LauncherWidgetManager controller = this.controller;
        switch (kind) {
            case 0: {
                ServiceState serviceState = (ServiceState) value;
                // Entering STARTED schedules the first stats alarm five seconds out; any other
                // state cancels the pending alarm through the listener object the manager keeps.
                if (serviceState == ServiceState.STARTED) {
                    controller.scheduleStatsAlarm(context, 5000L);
                } else {
                    controller.getClass();
                    Ln.INSTANCE.i("LauncherWidget: cancel stats alarm");
                    AlarmManager alarmManager = context.getSystemService(AlarmManager.class);
                    alarmManager.cancel(controller.alarmListener);
                }
                // The redraw runs after the alarm change, whatever the state.
                controller.updateWidgets(context);
                return unit;
            }
            case 1: {
                TunnelStats tunnelStats = (TunnelStats) value;
                // The stats value is not passed on, because updateWidgets reads the latest totals
                // from the repository.
                controller.updateWidgets(context);
                return unit;
            }
            case 2: {
                Boolean activationRequired = (Boolean) value;
                switch (kind) {
                    case 2:
                        // The flag must be stored first, because updateWidgets draws nothing while
                        // it is still null.
                        controller.activationRequired = activationRequired;
                        controller.updateWidgets(context);
                        break;
                    default:
                        controller.updateWidgets(context);
                        break;
                }
                return unit;
            }
            default: {
                // Kinds above 2 cast the value to Boolean, then take the inner default branch and
                // only redraw.
                Boolean activationRequired = (Boolean) value;
                switch (kind) {
                    case 2:
                        controller.activationRequired = activationRequired;
                        controller.updateWidgets(context);
                        break;
                    default:
                        controller.updateWidgets(context);
                        break;
                }
                return unit;
            }
        }
    }
}
