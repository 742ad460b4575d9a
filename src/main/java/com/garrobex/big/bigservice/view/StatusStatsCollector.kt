package com.garrobex.big.bigservice.view

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import com.garrobex.big.bigservice.databinding.BigStatusWidgetBinding
import helpers.AppUtils

class StatusStatsCollector(
    private val widget: BigStatusWidget,
    private val owner: LifecycleOwner,
) {
    suspend fun run() {
        // Collection runs only while the owner is at least STARTED and restarts when it returns to
        // that state.
        widget.statsData.statsChanges
                .flowWithLifecycle(owner.lifecycle)
                .collect { stats ->
                    val binding: BigStatusWidgetBinding = BigStatusWidget.getViewBinding(widget)
                    binding.widgetUploadTotal.text = AppUtils.formatBytes(widget.context, stats.txBytes)
                    binding.widgetDownloadTotal.text = AppUtils.formatBytes(widget.context, stats.rxBytes)
                }
    }
}
