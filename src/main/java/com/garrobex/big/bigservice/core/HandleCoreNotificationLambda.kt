/*
 * Turns a core notification of type BLOCKED into Android notifications; every other type is only
 * logged. The parsed blocked data must pass a mute check, a time-window duplicate filter kept in
 * the helper's throttle, and a channel check. Only then are a group summary and a per-event
 * notification with a one-hour mute action posted. Whatever those filters decide, successfully
 * parsed data is also handed to the current activity, if there is one.
 */
package com.garrobex.big.bigservice.core

import android.app.PendingIntent
import android.content.Intent
import android.text.SpannableString
import androidx.core.app.NotificationCompat
import androidx.core.graphics.drawable.IconCompat
import androidx.navigation.NavDeepLinkBuilder
import com.garrobex.big.bigservice.R
import android.content.ComponentName
import com.garrobex.big.bigservice.notifications.NotificationActionReceiver
import com.garrobex.big.bigservice.notifications.NotificationThrottle
import com.garrobex.big.bigservice.notifications.NotificationUtils
import com.garrobex.big.bigservice.util.Ln
import com.garrobex.big.core.Notification
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import formatting.TextFormatter
import parsing.BlockedDataParser

/** The BIG screens' activity (activities.MainActivity). */
const val MAIN_ACTIVITY = "com.garrobex.big.bigservice.activities.MainActivity"

class HandleCoreNotificationLambda(private val notification: Notification, private val connector: CoreConnector) {
    operator fun invoke() {
        Ln.i("CoreConnector: received notification from core type=" + notification.type)

        val serviceManager = connector.serviceManager
        if (notification.type == Notification.Type.BLOCKED) {
            // A null result means the notification could not be parsed, and it ends in the error
            // log at the bottom.
            val blockedData = BlockedDataParser.parse(notification)
            if (blockedData != null) {
                Ln.d("ServiceManager: post notification for blocked data: $blockedData")
                val notificationsHelper = serviceManager.notificationHelper
                // Muted data posts nothing here but still reaches the activity below.
                if (notificationsHelper.isSuppressed(blockedData)) {
                    Ln.d("NotificationHelper: notification muted, skip posting notification for blockedData: " + blockedData.id)
                } else {
                    // A global block mutes its destination key for 12 hours, which
                    // inWholeMilliseconds turns into 43,200,000. This event itself still goes on
                    // to the filters below.
                    if (blockedData.coId == "global") {
                        notificationsHelper.muteDestination(blockedData.destinationKey(), 12.toDuration(DurationUnit.HOURS).inWholeMilliseconds, null)
                    }
                    // Drop remembered notifications that are older than the throttle window
                    val throttle: NotificationThrottle = notificationsHelper.throttle
                    val recent = LinkedHashMap<Any?, Any?>()
                    // An entry stays when now minus its value is under throttle.b. With a 60,000
                    // ms window, one stored 30,000 ms ago stays and one stored 90,000 ms ago is
                    // dropped.
                    for (entry in (throttle.c as Map<*, *>).entries) {
                        if (System.currentTimeMillis() - (entry.value as Number).toLong() < throttle.b.inWholeMilliseconds) {
                            recent[entry.key] = entry.value
                        }
                    }
                    // The filtered copy replaces throttle.c, so the insert below goes into this
                    // new map.
                    val current = LinkedHashMap<Any?, Any?>(recent)
                    throttle.c = current
                    if (current.containsKey(blockedData.destinationKey())) {
                        Ln.d("NotificationHelper: duplicated notification, filter notification for blockedData: " + blockedData.id)
                    } else {
                        @Suppress("UNCHECKED_CAST")
                        (throttle.c as MutableMap<Any?, Any?>)[blockedData.destinationKey()] = blockedData.timestamp
                        // The channel id is read from preferences with a fallback, and
                        // ensureChannel runs before any notification is built.
                        val channelId = notificationsHelper.preferences.getString("standard_channel_id",
                            "com.garrobex.big.client.standard_channel_id")
                        if (channelId == null) {
                            Ln.e("NotificationHelper: cannot post notification, service has not been prepared")
                        } else {
                            notificationsHelper.ensureChannel()
                            val style = NotificationCompat.BigTextStyle()
                            val context = notificationsHelper.context
                            // This depends on enum order. Ordinals 0 and 2 use the domain, 1 uses
                            // the address, and any other ordinal yields an empty string.
                            val address: String = when (blockedData.type.ordinal) {
                                0 -> blockedData.destDomain
                                1 -> blockedData.destinationAddress()
                                2 -> blockedData.destDomain
                                else -> ""
                            }
                            // The address is inserted into either a global message or a
                            // destination message and highlighted within it. Both notifications
                            // below share this style.
                            val text: SpannableString = if (blockedData.coId == "global") {
                                TextFormatter.highlight(context.getString(R.string.big_global_coid_blocked, address), address)
                            } else {
                                TextFormatter.highlight(context.getString(R.string.big_blocked_dst, address), address)
                            }
                            style.bigText(text)
                            // Tapping either notification opens notificationsFragment in
                            // big_nav_graph inside MAIN_ACTIVITY.
                            val contentIntent = NavDeepLinkBuilder(context)
                                .setGraph(R.navigation.big_nav_graph)
                                .setDestination(R.id.notificationsFragment)
                                .setComponentName(ComponentName(context, MAIN_ACTIVITY))
                                .createPendingIntent()

                            // The summary uses one fixed id for every event, while each child
                            // notification below gets its own id.
                            val groupBuilder = NotificationCompat.Builder(context, channelId)
                                .setSmallIcon(R.drawable.big_ic_warning)
                                .setContentTitle(context.getString(R.string.big_connection_blocked))
                                .setStyle(style)
                                .setPriority(NotificationCompat.PRIORITY_LOW)
                                .setContentIntent(contentIntent)
                                .setGroup("blocked")
                                .setGroupSummary(true)
                            NotificationUtils.postNotification(context, 457392, groupBuilder.build())

                            // Each posted event takes the next id and advances the counter, so the
                            // child notification and its mute broadcast carry their own id.
                            val notificationId = notificationsHelper.nextNotificationId
                            notificationsHelper.nextNotificationId = notificationId + 1
                            val muteIntent = Intent(context, NotificationActionReceiver::class.java)
                            muteIntent.action = "com.garrobex.big.client.mute1hr"
                            muteIntent.putExtra("id", notificationId)
                            muteIntent.putExtra("destinationKey", blockedData.destinationKey())
                            // The request code is offset from the per-notification id, so each
                            // mute action gets its own PendingIntent. FLAG_CANCEL_CURRENT replaces
                            // any intent already registered with the same code, and FLAG_IMMUTABLE
                            // keeps the id and destination extras fixed.
                            val mutePendingIntent = PendingIntent.getBroadcast(context, notificationId + 23873, muteIntent,
                                PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE)
                            val muteIcon = IconCompat.createWithResource(context, R.drawable.big_ic_mute)
                            val muteAction = NotificationCompat.Action(muteIcon,
                                context.getString(R.string.big_mute_one_hour), mutePendingIntent)

                            val builder = NotificationCompat.Builder(context, channelId)
                                .setSmallIcon(R.drawable.big_ic_warning)
                                .setContentTitle(context.getString(R.string.big_connection_blocked))
                                .setStyle(style)
                                .setPriority(NotificationCompat.PRIORITY_LOW)
                                .setContentIntent(contentIntent)
                                .setGroup("blocked")
                                .addAction(muteAction)
                            // The id is recorded in pendingNotifications before the child is
                            // posted.
                            notificationsHelper.pendingNotifications.add(notificationId)
                            NotificationUtils.postNotification(context, notificationId, builder.build())
                        }
                    }
                }
                // Runs for every parsed event, whether it was muted, filtered as a duplicate or
                // stopped by the channel check. Nothing happens when no activity is referenced.
                serviceManager.activityRef?.get()?.addBlocked(blockedData, 100, true)
            } else {
                Ln.e("ServiceManager: Unable to parse notification: " + notification.json)
            }
        }
    }
}

