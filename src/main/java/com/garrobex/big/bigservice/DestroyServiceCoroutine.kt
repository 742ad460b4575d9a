/*
 * Tears down the VPN service: the tunnel is stopped unless already STOPPED, then SERVICE_DESTROYED
 * is published and connectivity monitoring ends.
 */
package com.garrobex.big.bigservice

import com.garrobex.big.core.NetworkState

internal suspend fun destroyServiceCoroutine(service: BIGVpnService) {
    // Kill the tunnel first
    if (service.networkState != NetworkState.STOPPED) {
        service.stopVpn()
    }

    service.serviceState.value = VpnServiceState.SERVICE_DESTROYED
    service.unregisterConnectivityMonitor()
    // With the instance cleared, a later startTunnelCoroutine finds no service and reports FAILED.
    BIGVpnService.instance = null
}
