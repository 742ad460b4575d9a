/*
 * Feeds every value from the tunnel controller's stateFlow to a StatsCollector tagged 0.
 */
package com.garrobex.big.bigservice.fragments

data class ServiceStatusFlowCollector (val fragment: ServiceStatusFragment) {
    public suspend operator fun invoke () {
        fragment.serviceManager.tunnelController
            .stateFlow
            .collect(StatsCollector(fragment, 0))
    }
}
