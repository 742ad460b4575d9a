/*
 * Feeds every value from serviceViewModel.state to a StatsCollector tagged 1.
 */
package com.garrobex.big.bigservice.fragments

data class ServiceViewModelCollector (val fragment: ServiceStatusFragment) {
    public suspend operator fun invoke () {
        fragment.serviceViewModel
            .state
            .collect(StatsCollector(fragment, 1))
    }
}
