/*
 * Collects the tunnel start flow with a ServiceStartCollector. A SharedFlow never completes, so
 * observe suspends until the collector cancels the coroutine or the scope is cancelled.
 */
package com.garrobex.big.bigservice

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharedFlow

class ServiceStartObserver {
    private final val service: BigInitializer
    public constructor(service: BigInitializer) {
        this.service = service
    }

    suspend fun CoroutineScope.observe() {
        val startFlow: SharedFlow<Boolean> = service.serviceModule.serviceManager.tunnelController.tunnelStartFlow(service.context)
        val startCollector = ServiceStartCollector(service)
        startFlow.collect(startCollector)
    }
}
