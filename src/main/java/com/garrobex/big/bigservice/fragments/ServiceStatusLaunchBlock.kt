/*
 * Starts three collectors as sibling coroutines in the given scope, because each collect suspends
 * until its flow ends and would otherwise block the next one; cancelling the scope stops all
 * three.
 */
package com.garrobex.big.bigservice.fragments

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

data class ServiceStatusLaunchBlock (val fragment: ServiceStatusFragment) {
    public suspend operator fun invoke (coroutineScope: CoroutineScope) {
        coroutineScope.launch {
            ServiceStatusFlowCollector(fragment).invoke()
        }
        coroutineScope.launch {
            ServiceViewModelCollector(fragment).invoke()
        }
        coroutineScope.launch {
            StatsDataCollector(fragment).invoke()
        }
    }
}
