/*
 * Starts the VPN tunnel and suspends until the outcome is known. It checks VPN consent first, then
 * starts BIGVpnService in the foreground with a ResultReceiver. The receiver's result code decides
 * whether the tunnel coroutine takes the suspended continuation or the call is cancelled.
 */
package com.garrobex.big.bigservice

import android.content.Context
import android.content.Intent
import android.net.VpnService
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.ResultReceiver
import com.garrobex.big.bigservice.util.Ln
import kotlinx.coroutines.suspendCancellableCoroutine

class TunnelStartJob {
    private final val context: Context
    private final val tunnelController: TunnelController
    private final val authProvider: AuthProvider
    public constructor(
        context: Context,
        tunnelController: TunnelController,
        authProvider: AuthProvider
    ) {
        this.context = context
        this.tunnelController = tunnelController
        this.authProvider = authProvider
    }

    suspend fun run(): ConnectResult {
        // VpnService.prepare returns a non-null consent intent when the user has not yet approved
        // this app, so in that case the service is never started.
        if (VpnService.prepare(context) != null) {
            Ln.i("Tunnel: Start tunnel failed. VpnService has not been prepared.")
            return ConnectResult.NO_VPN_PERMISSION
        }
        // Resumed once the VPN service reports back through the result receiver.
        return suspendCancellableCoroutine { continuation ->
            val intent = Intent(context, BIGVpnService::class.java).apply {
                setAction("action_start_service")
                // The Handler on the main looper makes onReceiveResult run on the main thread.
                putExtra("result_receiver", object : ResultReceiver(Handler(Looper.getMainLooper())) {
                    public override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
                        Ln.i("Tunnel: start BIGVpnService, received result $resultCode")
                        BIGVpnService.instance
                        if (resultCode == 1) {
                            // Result code 1 hands the pending continuation to startTunnelCoroutine
                            // in the application scope; run stays suspended until that
                            // continuation is resumed or cancelled.
                            launchInApplicationScope { startTunnelCoroutine(tunnelController, authProvider, continuation) }
                        } else {
                            // Any other code cancels the continuation, so run throws a
                            // CancellationException and returns no result.
                            continuation.cancel()
                        }
                    }
                })
            }
            context.startForegroundService(intent)
        }
    }
}
