/*
 * Mirrors every serviceState value into the TunnelController until collection ends or is
 * cancelled.
 */
package com.garrobex.big.bigservice

internal suspend fun observeTunnelStateCoroutine(
    bigVpnService: BIGVpnService,
    tunnelController: TunnelController
) {
    bigVpnService.serviceState.collect {
        tunnelController.updateState(it)
    }
}
