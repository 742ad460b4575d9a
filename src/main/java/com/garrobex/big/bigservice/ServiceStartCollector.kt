/*
 * Reacts to tunnel start signals. On false it waits, calls startVpn on the service manager, logs
 * the ConnectResult and cancels its own coroutine, which ends collection of the flow. On true it
 * posts an ongoing notification that tells the user activation is needed in the host app.
 */
package com.garrobex.big.bigservice

import android.app.NotificationManager
import android.content.Context
import android.app.PendingIntent
import androidx.core.app.NotificationCompat
import com.garrobex.big.bigservice.notifications.NotificationUtils
import com.garrobex.big.bigservice.util.Ln
import notifications.ServiceNotifications
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.coroutineContext

class ServiceStartCollector : FlowCollector<Boolean?> {
    private final val service: BigInitializer
    public constructor(service: BigInitializer) {
        this.service = service
    }

    override suspend fun emit(value: Boolean?) {
        // A null value matches neither branch and is ignored.
        if (value == false) {
            Ln.i("BIG: Delay registration by 1s to allow UEM managed state to sync")
            // Waits 2000 ms; delay is cancellable, so cancelling the collector during the wait
            // skips startVpn.
            delay(2000L)
            Ln.i("BIG: start requested")
            val result: ConnectResult? = this.service.serviceModule.serviceManager.startVpn(this.service.context, null)
            Ln.i("BIG: restart result: ${result}")
            // Stops the collecting coroutine after the restart attempt.
            coroutineContext.cancel()
        } else {
            if (value == true) {
                Ln.i("BIG: start required - pending activation")
                val context: Context = this.service.context
                // Activation happens in the host app: the notification opens its launch screen.
                val pendingIntent = context.packageManager.getLaunchIntentForPackage(context.packageName)?.let {
                    PendingIntent.getActivity(context, 0, it, PendingIntent.FLAG_IMMUTABLE)
                }
                ServiceNotifications.createVpnNotificationChannel(context)
                Ln.i("ServiceNotifications: post activation required notification")
                val sharedNotification = NotificationCompat.Builder(
                    context,
                    ServiceNotifications.getVpnNotificationChannelId(context)
                ).apply {
                    setSmallIcon(DrawableResourceIds.big_notification)
                    setContentText(context.getString(BigStringResources.big_foreground_notification_activation_required))
                    setContentIntent(pendingIntent)
                    setTimeoutAfter(-1)
                    setOngoing(true)
                }.build()
                // The same id 30000 goes to NotificationUtils and to NotificationManager.notify; a
                // notify with an id already shown updates that notification and does not add a
                // second one.
                NotificationUtils.postNotification(context, 30000, sharedNotification)
                val notificationManager: NotificationManager? =
                    this.service.context.getSystemService(NotificationManager::class.java)
                notificationManager?.notify(30000, sharedNotification)
            }
        }
    }
}
