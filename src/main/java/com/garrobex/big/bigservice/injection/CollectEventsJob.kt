/*
 * Stores each event from the service manager's stats stream in the event store as it arrives,
 * suspending while it collects.
 */
package com.garrobex.big.bigservice.injection

class CollectEventsJob(private val components: Components) {

    suspend fun collect() = components.serviceManager.stats.events.collect {
        components.eventStore.addEvent(it)
    }
}
