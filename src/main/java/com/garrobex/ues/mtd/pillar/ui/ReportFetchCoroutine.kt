/*
 * Reads the threat status report in the calling coroutine, then passes it to updateWidget on the
 * main thread.
 */
package com.garrobex.ues.mtd.pillar.ui

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun DeviceHealthWidget.fetchReport() {
    val report = threatStatusRepository.getThreatStatusReport()
    withContext(Dispatchers.Main) {
        updateWidget(report)
    }
}
