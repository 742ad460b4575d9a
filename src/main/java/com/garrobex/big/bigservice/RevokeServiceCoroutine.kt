package com.garrobex.big.bigservice

/**
 * Stops the VPN without checking its state, then publishes SERVICE_REVOKED.
 */
internal suspend fun revokeServiceCoroutine(service: BIGVpnService) {
    service.stopVpn()
    service.serviceState.value = VpnServiceState.SERVICE_REVOKED
}
