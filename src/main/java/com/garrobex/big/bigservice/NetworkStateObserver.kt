/*
 * Serves as a NetworkState callback, forwarding each state and the service to a
 * TunnelStateUpdateAction launched via launchInApplicationScope.
 */
package com.garrobex.big.bigservice

import com.garrobex.big.core.NetworkState

class NetworkStateObserver(private val service: BIGVpnService) : Function1<NetworkState, Unit> {
    override fun invoke(networkState: NetworkState) {
        launchInApplicationScope(TunnelStateUpdateAction(networkState, service))
    }
}
