package com.garrobex.big.bigservice.view

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import androidx.work.impl.constraints.j_2

class ServiceStateCollector(
    private val widget: BigStatusWidget,
    private val owner: LifecycleOwner,
    private val lifecycleOwner: LifecycleOwner,
) {
    suspend fun run() {
        // Gated by owner's lifecycle; lifecycleOwner is only handed to the collector.
        widget.serviceManager.tunnelController.state
                .flowWithLifecycle(owner.lifecycle)
                .collect(j_2(1, widget, lifecycleOwner))
    }
}
