/*
 * Suspend action that applies a tunnel network-state change to the VPN service. It logs and stores
 * the new state. Unless the service is stopping, it then updates the service state and
 * notification, or restarts or stops the tunnel.
 */
package com.garrobex.big.bigservice

import com.garrobex.big.bigservice.util.Ln
import com.garrobex.big.core.NetworkState
import kotlinx.coroutines.CoroutineScope

class TunnelStateUpdateAction(
    private val networkState: NetworkState,
    private val service: BIGVpnService
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        Ln.i("BIGVpnService tunnel state updated: $networkState")

        service.networkState = networkState
        val newState: NetworkState = networkState
        with(service) {
            // The state is stored before this check, so a stopping service still records the
            // latest value but takes no further action.
            if (stopping) return
            when (newState) {
                NetworkState.STARTING -> {
                    serviceState.value = VpnServiceState.TUNNEL_STARTING
                    buildForegroundNotification(VpnServiceState.TUNNEL_STARTING)
                }
                NetworkState.READY -> {
                    // Reaching READY resets the retry counter.
                    retryAttempt = 0
                    serviceState.value = VpnServiceState.TUNNEL_READY
                    buildForegroundNotification(VpnServiceState.TUNNEL_READY)
                }
                NetworkState.STOPPED -> {
                    // The package receiver is unregistered only if it is set, and is then cleared
                    // so a later STOPPED does not unregister it twice.
                    packageReceiver?.let {
                        Ln.i("BIGVpnService: unregister PackageInstalledReceiver")
                        unregisterReceiver(it)
                        packageReceiver = null
                    }
                    restartTunnel()
                }
                NetworkState.RETRYING -> stopTunnel()
                else -> { /*  no-op */
                }
            }
        }
    }
}
