/*
 * Posts an ongoing notification when fetched update info allows a flexible or an immediate update.
 * Both checks pass force as false, so the update type only has to be available and due by priority
 * and staleness, not allowed. Tapping the notification restarts MainActivity in a fresh task with
 * the flexible-update extra set to true.
 */
package com.garrobex.protect.update

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import app.component.DrawableResources
import app.component.StringIds
import com.garrobex.protect.MainActivity
import com.google.android.play.core.appupdate.AppUpdateInfo
import notifications.NotificationChannelType

internal class UpdateNotificationCallback(private val manager: InAppUpdateManager) :
    (AppUpdateInfo) -> Unit {

    override fun invoke(updateInfo: AppUpdateInfo) {
        // Flexible is checked first, and the immediate check runs only when that fails; either one
        // is enough.
        if (manager.isFlexibleUpdateAvailable(updateInfo, false) || manager.isImmediateUpdateAvailable(
                updateInfo,
                false
            )
        ) {
            manager.logger.log(
                16,
                InAppUpdateManager::class,
                "An in-app  update is available. Create a notification."
            )

            val context = manager.context

            val notifyUpdateIntent = Intent(context, MainActivity::class.java).apply {
                // NEW_TASK lets the activity start from a non-activity context, and CLEAR_TASK
                // removes any existing task so the activity starts fresh.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                putExtra(InAppUpdateManager.EXTRA_NOTIFY_FLEXIBLE_UPDATE_AVAILABLE, true)
            }
            // FLAG_IMMUTABLE stops whoever fires the PendingIntent from changing its intent,
            // extras included.
            val pendingIntent = PendingIntent.getActivity(
                context, InAppUpdateManager.NOTIFICATION_IN_APP_UPDATE_ID, notifyUpdateIntent,
                PendingIntent.FLAG_IMMUTABLE
            )

            val channel = NotificationChannelType.PROTECT_APP
            val title = context.getString(StringIds.notification_in_app_updates_available)
            val channels = manager.notificationManager
            // The channel is created before the notification is built, because a notification
            // posted to a missing channel is not shown on Android 8 and later.
            channels.createChannel(channel)
            // Ongoing notification that stays after being clicked
            val notification = Notification.Builder(channels.context, channel.channelId)
                .setSmallIcon(DrawableResources.ic_logo_32)
                .setContentTitle(title)
                .setContentText(null)
                .setContentIntent(pendingIntent)
                .setAutoCancel(false)
                .setOngoing(true)
                .setFlag(Notification.FLAG_ONGOING_EVENT, true)
                .setStyle(Notification.BigTextStyle().bigText(null))
                .build()

            val notificationManager = context.getSystemService(NotificationManager::class.java)
            // The fixed ID 100 replaces any earlier update notification instead of adding a second
            // one; if no NotificationManager is returned, nothing is posted.
            notificationManager?.notify(InAppUpdateManager.NOTIFICATION_IN_APP_UPDATE_ID, notification)
        } else {
            manager.logger.log(
                16,
                InAppUpdateManager::class,
                "Skip in-app update/notification."
            )
        }
    }
}
