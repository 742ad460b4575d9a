/*
 * Watches the tunnel state only while the owner's lifecycle is at least STARTED, and keeps a stats
 * collector running in the other owner's scope only while the state is STARTED.
 */
package com.garrobex.big.bigservice.view

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.garrobex.big.bigservice.ServiceState
import kotlinx.coroutines.launch

class ServiceStateCollector(
    private val widget: BigStatusWidget,
    private val owner: LifecycleOwner,
    private val lifecycleOwner: LifecycleOwner,
) {
    suspend fun run() {
        widget.serviceManager.tunnelController.stateFlow
                .flowWithLifecycle(owner.lifecycle)
                .collect { state ->
                    // The totals follow the stats only while the tunnel is up.
                    widget.collectJob?.cancel()
                    widget.collectJob = if (state == ServiceState.STARTED) {
                        lifecycleOwner.lifecycleScope.launch { StatusStatsCollector(widget, lifecycleOwner).run() }
                    } else null
                }
    }
}
