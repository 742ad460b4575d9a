/*
 * Routes widget broadcast intents by their "event" extra to enable, disable, toggle or refresh the
 * launcher widget. Enabling launches one parent job with four child collectors for tunnel state,
 * stats, VPN enablement and status, each feeding a WidgetStateCollector tagged 0 to 3. The job is
 * stored on the manager, and disabling cancels it along with the stats alarm. Toggling starts the
 * VPN directly when consent is already granted, or else opens the main activity to connect.
 */
package com.garrobex.big.bigservice.widget

import android.app.AlarmManager
import android.content.Intent
import android.net.VpnService
import com.garrobex.big.bigservice.ServiceState
import com.garrobex.big.bigservice.core.MAIN_ACTIVITY
import com.garrobex.big.bigservice.util.Ln
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class WidgetEventReceiver(
    private val manager: LauncherWidgetManager,
) : (Intent) -> Unit {
    override fun invoke(intent: Intent) {
        // Intents with any other action are ignored, and a missing event extra is logged as null
        // and then dropped.
        if (intent.action == "com.big.client.widget_event") {
            val extras = intent.extras
            val event: String? = extras?.getString("event")
            Ln.i("LauncherWidget: receive event " + event)

            if (event != null) {
                val context = manager.context
                when (event) {
                    "widget_enabled" -> {
                        Ln.i("LauncherWidget: onEnabled")
                        // The null check stops repeated enable events from launching a second set
                        // of collectors, and disabling resets it.
                        if (manager.collectJob == null) {
                            // The collectors are children of this one job, so cancelling
                            // collectJob stops all four together.
                            manager.collectJob = GlobalScope.launch {
                                launch {
                                    manager.serviceManager.tunnelController.stateFlow
                                        .collect(WidgetStateCollector(manager, context, 0))
                                }
                                launch {
                                    manager.statsData.statsFlow
                                        .collect(WidgetStateCollector(manager, context, 1))
                                }
                                launch {
                                    manager.serviceManager.observeVpnEnabled(context)
                                        .collect(WidgetStateCollector(manager, context, 2))
                                }
                                launch {
                                    manager.serviceManager.getStatus()
                                        .collect(WidgetStateCollector(manager, context, 3))
                                }
                            }
                        }
                    }

                    "widget_disabled" -> {
                        Ln.i("LauncherWidget: onDisabled")
                        manager.collectJob?.cancel()
                        Ln.i("LauncherWidget: cancel stats alarm")
                        context.getSystemService(AlarmManager::class.java)
                            ?.cancel(manager.alarmListener)
                        manager.collectJob = null
                    }

                    "action_toggle" -> {
                        Ln.i("LauncherWidget: toggle work mode")
                        val serviceManager = manager.serviceManager
                        // The state is read before disableTunnel runs, so the branch follows the
                        // state the toggle started from.
                        val value: ServiceState = serviceManager.tunnelController.stateFlow.value
                        serviceManager.disableTunnel()
                        if (value == ServiceState.STOPPED) {
                            // VpnService.prepare returns null only when VPN consent is already
                            // held; otherwise the main activity must ask for it, so the widget
                            // hands off with action_connect.
                            if (VpnService.prepare(context) == null) {
                                GlobalScope.launch {
                                    // No activity is passed because the start runs from the
                                    // widget's background context.
                                    val result = manager.serviceManager.startVpn(context, null)
                                    Ln.i("LauncherWidget: service start result: $result")
                                }
                            } else {
                                val intent = Intent().setClassName(context, MAIN_ACTIVITY)
                                // Starting an activity from a context outside any activity needs
                                // FLAG_ACTIVITY_NEW_TASK.
                                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                intent.setAction("action_connect")
                                context.startActivity(intent)
                            }
                        } else {
                            serviceManager.disableTunnel()
                        }
                    }

                    "update_widget" -> {
                        // Redraws the widgets on request without touching the collectors or the
                        // alarm.
                        manager.updateWidgets(context)
                    }
                }
            }
        }
    }
}
