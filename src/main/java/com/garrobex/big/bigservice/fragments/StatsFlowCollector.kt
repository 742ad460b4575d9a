/*
 * Feeds statsChanges to a StatsCollector tagged 3, collecting only while the fragment's view
 * lifecycle is at least STARTED.
 */
package com.garrobex.big.bigservice.fragments

import androidx.lifecycle.flowWithLifecycle

data class StatsFlowCollector (val fragment: ServiceStatusFragment) {
    public suspend operator fun invoke () {
        fragment.statsData
            .statsChanges
            .flowWithLifecycle(fragment.viewLifecycleOwner.lifecycle)
            .collect(StatsCollector(fragment, 3))
    }
}
