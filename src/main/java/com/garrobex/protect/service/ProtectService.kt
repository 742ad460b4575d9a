/*
 * Keeps a started service in the foreground with an ongoing notification that opens the overview
 * screen, and records in the shared app state whether the service is running. onCreate builds the
 * channel and notification only after the base class has injected the fields, then sets the
 * running flag, which onDestroy clears. Each start command asks the update manager whether a check
 * is due; if so it stamps the check time in the app.settings preferences before requesting update
 * info, and it logs skipped or failed checks. Binding is not supported.
 */
package com.garrobex.protect.service

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.IBinder
import com.garrobex.protect.R
import com.garrobex.protect.ui.OverviewActivity
import com.garrobex.protect.update.InAppUpdateManager
import com.garrobex.protect.update.SuccessListenerAdapter
import com.garrobex.protect.update.UpdateNotificationCallback
import com.garrobex.ues.control.logger.Logger
import base.BaseService
import javax.inject.Inject
import notifications.NotificationChannelType
import notifications.NotificationChannels
import protect.activation.AppServices

class ProtectService : BaseService() {

    @Inject
    lateinit var appStateRepository: AppServices

    @Inject
    lateinit var inAppUpdatesManager: InAppUpdateManager

    @Inject
    lateinit var notificationManager: NotificationChannels

    val logger: Logger = Logger.getInstance()

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun onCreate() {
        // super.onCreate() must run first: BaseService injects the fields above there, so they
        // cannot be used before it returns.
        super.onCreate()
        val notificationIntent = Intent(this, OverviewActivity::class.java)
        // NEW_TASK lets the activity start from a service context, and CLEAR_TASK makes the
        // overview the only activity in that task when the notification is tapped.
        notificationIntent.flags =
            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        val channel = NotificationChannelType.PROTECT_SERVICE
        val title = getString(R.string.notification_foreground_service_device_title)
        val contentIntent =
            PendingIntent.getActivity(this, 100, notificationIntent, PendingIntent.FLAG_IMMUTABLE)
        // Run as a foreground service with an ongoing notification.
        notificationManager.createChannel(channel)
        val builder = Notification.Builder(notificationManager.context, channel.channelId)
        builder.setSmallIcon(R.drawable.ic_logo_32)
        builder.setContentTitle(title)
        // Content text and big text are null, so the notification shows only its title.
        builder.setContentText(null)
        builder.setContentIntent(contentIntent)
        builder.setAutoCancel(false)
        builder.setOngoing(true)
        builder.setFlag(Notification.FLAG_FOREGROUND_SERVICE, true)
        builder.setStyle(Notification.BigTextStyle().bigText(null))
        // The channel was created before this call, so the notification has a channel to post on;
        // it is shown under id 11 for as long as the service stays in the foreground.
        startForeground(11, builder.build())
        logger.log(14, ProtectService::class, "protect service is started as foreground service")
        // The running flag is set only once the service is in the foreground.
        appStateRepository.isRunning = true
        logger.log(14, ProtectService::class, "protect service is created")
    }

    override fun onDestroy() {
        super.onDestroy()
        appStateRepository.isRunning = false
        logger.log(14, ProtectService::class, "protect service is destroyed")
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val updatesManager = inAppUpdatesManager
        if (updatesManager.isUpdateCheckDue()) {
            // Remember when the last update check happened.
            val editor = updatesManager.context.getSharedPreferences("app.settings", Context.MODE_PRIVATE).edit()
            // The time is stored before the lookup starts, so it is recorded even if the lookup
            // later fails.
            editor.putLong("update.preference.timestamp", System.currentTimeMillis())
            editor.apply()
            updatesManager.logger.log(16, InAppUpdateManager::class, "Checking and notifying about in-app updates.")
            val appUpdateInfo = updatesManager.appUpdateManager.appUpdateInfo
            appUpdateInfo.addOnSuccessListener(SuccessListenerAdapter(0, UpdateNotificationCallback(updatesManager)))
            appUpdateInfo.addOnFailureListener {
                updatesManager.logger.log(12, InAppUpdateManager::class, "Failed when checking and notifying about in-app updates.")
            }
        } else {
            updatesManager.logger.log(16, InAppUpdateManager::class, "Skipping frequent in-app update requests and notifications.")
        }
        // START_STICKY asks the system to recreate the service after killing it, possibly with a
        // null intent, which this method does not read.
        return START_STICKY
    }
}
