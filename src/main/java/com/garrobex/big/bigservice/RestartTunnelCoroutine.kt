/*
 * Restarts the tunnel after a delay, reusing saved registration info when there is some. With
 * disableDecode set, the stored tunnel params are first rebuilt through SettingsBuilder, copying
 * every field but setting decoding to zero wait and DecodeLevel.NONE. Without registration info it
 * asks the ServiceManager to start the VPN again, or leaves a pending RestartManager request if
 * that manager is not yet set.
 */
package com.garrobex.big.bigservice

import com.garrobex.big.bigservice.util.Ln
import com.garrobex.big.core.DecodeLevel
import config.SettingsBuilder
import kotlin.time.Duration
import kotlinx.coroutines.delay

internal suspend fun BIGVpnService.restartTunnelCoroutine(
    delay: Duration,
    mtu: Int?,
    disableDecode: Boolean
) {
    delay(delay)

    // startTunnel below reads this.tunnelParams rather than this local copy, so it gets the
    // rebuilt params.
    val registerInfo = registerInfo
    val tunnelParams = tunnelParams
    if (tunnelParams != null && disableDecode) {
        val builder = SettingsBuilder(tunnelParams)
        builder.allowedApps = tunnelParams.allowedApps
        builder.disallowedApps = tunnelParams.disallowedApps
        builder.enableFileLogger = tunnelParams.enableFileLogger
        builder.enableLogcat = tunnelParams.enableLogcat
        builder.logLevel = tunnelParams.logLevel
        builder.mtu = tunnelParams.mtu
        builder.decodeLevel = tunnelParams.decodeLevel
        builder.supportsDisable = tunnelParams.supportsDisable
        builder.logFileBasePath = tunnelParams.logFileBasePath
        builder.decodeWaitTime = tunnelParams.decodeWaitTime
        builder.dnsServers = tunnelParams.dnsServers
        builder.routes = tunnelParams.routes
        builder.setDecode(Duration.ZERO, DecodeLevel.NONE)
        this.tunnelParams = builder.build()
    }

    if (registerInfo != null) {
        // An explicit mtu overrides registerInfo.defaultMtu and the last argument records that it
        // did: mtu = 1280 passes 1280 and true, while null passes the default and false.
        val result = startTunnel(
            registerInfo,
            this.tunnelParams,
            mtu ?: registerInfo.defaultMtu,
            mtu != null
        )
        if (result == ConnectResult.SUCCESS) {
            Ln.i("BIGVpnService: restart tunnel success")
        } else {
            Ln.e("BIGVpnService: failed to restart tunnel, reason=${result.name}")
        }
    } else {
        Ln.i("BIGVpnService: No saved registration info, re-registration is required to restart the tunnel")
        try {
            // Reading serviceManager here, inside the try, means an unset manager throws into the
            // catch below instead of inside the launched block.
            val serviceManager = serviceManager
            val applicationContext = applicationContext
            Ln.i("ServiceManager: requestStartVpn")
            launchInApplicationScope { serviceManager.startVpn(applicationContext, null) }
        } catch (e: UninitializedPropertyAccessException) {
            Ln.i("BIGVpnService: service manager has not been initialized. Restart will remain pending until BIG instance is created.")
            RestartManager.requestRestart()
        }
    }
}
