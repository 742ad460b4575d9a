/*
 * Collects the widget's stats changes only while the owner's lifecycle is at least STARTED,
 * restarting each time it returns there.
 */
package com.garrobex.big.bigservice.view

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.i_2

class StatusStatsCollector(
    private val widget: BigStatusWidget,
    private val owner: LifecycleOwner,
) {
    suspend fun run() {
        widget.statsData.statsChanges
                .flowWithLifecycle(owner.lifecycle)
                .collect(i_2(widget, 10))
    }
}
