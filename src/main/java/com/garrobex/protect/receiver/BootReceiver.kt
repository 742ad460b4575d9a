/*
 * Restarts protection after a device boot. For a boot-completed or quick-boot broadcast, and only
 * when the protect service component is explicitly enabled, it starts that service in the
 * foreground and sends the check-state broadcast, which re-evaluates app state and schedules later
 * checks.
 */
package com.garrobex.protect.receiver

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import com.garrobex.protect.service.ProtectService
import com.garrobex.ues.control.logger.Logger

class BootReceiver : BroadcastReceiver() {
    private val logger = Logger.getInstance()

    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent != null && context != null) {
            // Quick-boot intents and ACTION_BOOT_COMPLETED both pass this check and start the
            // service below.
            if (intent.action == "android.intent.action.QUICKBOOT_POWERON" ||
                intent.action == Intent.ACTION_BOOT_COMPLETED
            ) {
                val component = ComponentName(context, ProtectService::class.java)
                // Only COMPONENT_ENABLED_STATE_ENABLED counts; a component still in its default
                // state reads as disabled here, even if the manifest enables it.
                val isForegroundServiceEnabled =
                    context.packageManager.getComponentEnabledSetting(component) == PackageManager.COMPONENT_ENABLED_STATE_ENABLED

                if (isForegroundServiceEnabled) {
                    context.startForegroundService(Intent(context, ProtectService::class.java))
                    val intent = Intent(context, CheckStateReceiver::class.java)
                    intent.action = "com.garrobex.protect.action.ACTION_CHECK_APP_STATE"
                    intent.setPackage("com.garrobex.protect")
                    context.sendBroadcast(intent)
                    logger.log(14, BootReceiver::class, "requesting protect service to start as foreground service")
                }
            }
        }
        // Logged for every broadcast, including a null intent, where the action prints as null.
        logger.log(14, BootReceiver::class, "received boot intent ${intent?.action}")
    }
}
