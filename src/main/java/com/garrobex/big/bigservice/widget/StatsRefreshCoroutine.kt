/*
 * Suspends while the manager's stats data fetches its stats once.
 */
package com.garrobex.big.bigservice.widget

/**
 * Stats data refresh coroutine.
 */
class StatsRefreshCoroutine(
    private val manager: LauncherWidgetManager,
) {
    suspend fun run() {
        manager.statsData.fetchStats()
    }
}
