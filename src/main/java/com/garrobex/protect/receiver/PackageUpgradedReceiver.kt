/*
 * Restarts protection after the app itself is updated. On MY_PACKAGE_REPLACED, and only while the
 * protect service component is explicitly enabled, it sends the check-state broadcast and then
 * starts the service in the foreground, the reverse of the boot receiver's order.
 */
package com.garrobex.protect.receiver

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import com.garrobex.protect.service.ProtectService
import com.garrobex.ues.control.logger.Logger

class PackageUpgradedReceiver : BroadcastReceiver() {
    private val logger = Logger.getInstance()

    override fun onReceive(context: Context?, intent: Intent?) {
        // With a null intent, the ?. call yields null, the comparison fails and nothing is
        // started.
        if (context != null && intent?.action == Intent.ACTION_MY_PACKAGE_REPLACED) {
            val component = ComponentName(context, ProtectService::class.java)
            val isForegroundServiceEnabled =
                context.packageManager.getComponentEnabledSetting(component) == PackageManager.COMPONENT_ENABLED_STATE_ENABLED

            if (isForegroundServiceEnabled) {
                val intentC = Intent(context, CheckStateReceiver::class.java)
                intentC.action = "com.garrobex.protect.action.ACTION_CHECK_APP_STATE"
                intentC.setPackage("com.garrobex.protect")
                context.sendBroadcast(intentC)
                context.startForegroundService(Intent(context, ProtectService::class.java))
                logger.log(14, PackageUpgradedReceiver::class, "requesting protect service to start as foreground service")
            }
        }
        // Logged on every call, whether or not the service was started.
        logger.log(14, PackageUpgradedReceiver::class, "package replaced intent ${intent?.action}")
    }
}
