/*
 * Refreshes the launcher widgets, then cancels the shared collection job and the stats alarm set
 * with the manager's listener. Clearing the job last lets a later enable event start new
 * collectors.
 */
package com.garrobex.big.bigservice.widget

import android.app.AlarmManager
import android.content.Context
import com.garrobex.big.bigservice.util.Ln

/**
 * Handles widget disabled event.
 */
class ServiceDisabledHandler(
    private val manager: LauncherWidgetManager,
    private val context: Context,
) {
    fun run() {
        manager.updateWidgets(context)
        Ln.i("LauncherWidget: onDisabled")
        manager.collectJob?.cancel()
        Ln.i("LauncherWidget: cancel stats alarm")
        context.getSystemService(AlarmManager::class.java)?.cancel(
            manager.alarmListener
        )
        manager.collectJob = null
    }
}
