/*
 * Mirrors each tunnel state onto the tile through convertServiceStatus; run stays suspended
 * collecting the state flow until its coroutine is cancelled.
 */
package com.garrobex.big.bigservice.tile

import com.garrobex.big.bigservice.ServiceManager

class ConnectionStateObserver(
    private val manager: ServiceManager,
    private val service: ConnectionTileService
) {
    suspend fun run() {
        manager.tunnelController.stateFlow.collect {
            service.setTileState(ConnectionTileService.convertServiceStatus(it))
        }
    }
}
