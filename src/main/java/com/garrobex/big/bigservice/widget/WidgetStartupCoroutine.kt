package com.garrobex.big.bigservice.widget

import android.content.Context
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/**
 * Widgets already on the home screen when BIG starts: follow the tunnel state, the stats, the VPN
 * profile and the always-on flag, as the widget_enabled event does.
 */
class WidgetStartupCoroutine(
    private val manager: LauncherWidgetManager,
    private val context: Context,
) {
    suspend fun run() = coroutineScope {
        launch { manager.serviceManager.tunnelController.stateFlow.collect(WidgetStateCollector(manager, context, 0)) }
        launch { manager.statsData.statsFlow.collect(WidgetStateCollector(manager, context, 1)) }
        launch { manager.serviceManager.observeVpnEnabled(context).collect(WidgetStateCollector(manager, context, 2)) }
        launch { manager.serviceManager.getStatus().collect(WidgetStateCollector(manager, context, 3)) }
    }
}
