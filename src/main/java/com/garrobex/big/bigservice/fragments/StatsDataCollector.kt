/*
 * Feeds every statsFlow value to a StatsCollector tagged 2, without a lifecycle gate of its own.
 */
package com.garrobex.big.bigservice.fragments

data class StatsDataCollector (val fragment: ServiceStatusFragment) {
    public suspend operator fun invoke () {
        fragment.statsData
            .statsFlow
            .collect(StatsCollector(fragment, 2))
    }
}
