package com.garrobex.ues.mtd.pillar.notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.PendingIntent
import android.content.Context
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.garrobex.ues.mtd.pillar.R

/**
 * Builds, shows and cancels the pillar's notifications on its two channels; a channel is created
 * the first time a notification is built for it.
 */
class NotificationManager(private val context: Context) {

    enum class Channel(val channelId: String, @StringRes val nameId: Int, val importance: Int) {
        DEVICE_HEALTH(
            "com.garrobex.mtd.notification.device.health",
            R.string.notification_channel_name_device_health,
            android.app.NotificationManager.IMPORTANCE_HIGH
        ),
        FEATURE_STATUS(
            "com.garrobex.mtd.notification.feature.status",
            R.string.notification_channel_name_feature_status,
            android.app.NotificationManager.IMPORTANCE_DEFAULT
        )
    }

    data class NotificationData(
        val pendingIntent: PendingIntent?,
        @DrawableRes val icon: Int,
        val text: String,
        val channel: Channel,
        val title: String?,
        val isAutoCancel: Boolean = false
    )

    private val notificationManager = NotificationManagerCompat.from(context)

    fun createNotification(data: NotificationData): Notification {
        notificationManager.createNotificationChannel(
            NotificationChannel(data.channel.channelId, context.getString(data.channel.nameId), data.channel.importance)
        )
        return NotificationCompat.Builder(context, data.channel.channelId)
            .setSmallIcon(data.icon)
            .setContentTitle(data.title)
            .setContentText(data.text)
            .setStyle(NotificationCompat.BigTextStyle().bigText(data.text))
            .setContentIntent(data.pendingIntent)
            .setAutoCancel(data.isAutoCancel)
            .build()
    }

    @Suppress("MissingPermission")
    fun showNotification(id: Int, notification: Notification) {
        if (notificationManager.areNotificationsEnabled()) {
            notificationManager.notify(id, notification)
        }
    }

    fun cancelNotification(id: Int) = notificationManager.cancel(id)

    fun deleteChannel(channelId: String) = notificationManager.deleteNotificationChannel(channelId)
}
