/*
 * Starts the VPN from the tile, logs the ConnectResult and only touches the tile when the start
 * fails.
 */
package com.garrobex.big.bigservice.tile

import com.garrobex.big.bigservice.ConnectResult
import com.garrobex.big.bigservice.ServiceManager
import com.garrobex.big.bigservice.util.Ln

class StartServiceCoroutine(
    private val manager: ServiceManager,
    private val service: ConnectionTileService
) {
    suspend fun run() {
        val tmp =
            manager.startVpn(service.applicationContext, null)
        Ln.i("LauncherWidget: service start result: $tmp")
        // Any result other than SUCCESS sets tile state 1.
        if (tmp != ConnectResult.SUCCESS) {
            service.setTileState(1)
        }
    }
}
