package com.garrobex.big.bigservice

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.garrobex.big.bigservice.util.Ln
import kotlin.time.Duration

/**
 * Registered while the tunnel's app rules name packages: a newly installed package gets its
 * include or exclude rule when the tunnel is rebuilt.
 */
class PackageInstalledReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        Ln.i("PackageInstalledReceiver: package added ${intent.data}")
        BIGVpnService.instance?.scheduleRestart(Duration.ZERO)
    }
}
