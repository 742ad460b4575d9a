/*
 * Completes a tunnel start: it binds the current BIGVpnService to the controller, starts mirroring
 * its state and registers the tunnel. Every path resumes the continuation with the result, and a
 * missing service instance yields FAILED.
 */
package com.garrobex.big.bigservice

import com.garrobex.big.bigservice.util.Ln
import kotlinx.coroutines.CancellableContinuation

internal suspend fun startTunnelCoroutine(
    tunnelController: TunnelController,
    authProvider: AuthProvider,
    continuation: CancellableContinuation<ConnectResult>
) {
    val bigVpnService = BIGVpnService.instance
    val result = if (bigVpnService == null) {
        Ln.e("Tunnel: BIGVpnService instance does not exist.")
        ConnectResult.FAILED
    } else {
        tunnelController.vpnService = bigVpnService
        tunnelController.registrationJob = launchInApplicationScope {
            observeTunnelStateCoroutine(bigVpnService, tunnelController)
        }
        Ln.i("Tunnel: start tunnel")
        bigVpnService.registerTunnel(tunnelController.serviceContext, authProvider)
    }
    // Any result other than SUCCESS or BUSY marks the controller STOPPED and stops the tunnel when
    // the core job completes; FAILED from a missing instance takes this path.
    if (result != ConnectResult.SUCCESS && result != ConnectResult.BUSY) {
        tunnelController.stateFlow.value = ServiceState.STOPPED
        tunnelController.coreJob?.invokeOnCompletion(TunnelCancelHandler(tunnelController))
    }
    continuation.resumeWith(Result.success(result))
}
