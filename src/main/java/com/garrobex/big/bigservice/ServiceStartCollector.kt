package com.garrobex.big.bigservice

import android.app.NotificationManager
import android.content.Context
import app.dispatch.NotificationBuilder
import com.garrobex.big.bigservice.notifications.NotificationUtils
import com.garrobex.big.bigservice.util.Ln
import flags.FlagPeekKt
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
        // false asks for a restart, true means activation is required, and null does nothing.
        if (value == false) {
            Ln.i("BIG: Delay registration by 1s to allow UEM managed state to sync")
            // Waits before starting the tunnel so managed state can sync first.
            delay(2000L)
            Ln.i("BIG: start requested")
            val result: ConnectResult? = this.service.getServiceModule().getTunnelController().startTunnel(this.service.getContext(), null)
            Ln.i("BIG: restart result: ${result}")
            // Stops the collecting coroutine after the restart attempt.
            coroutineContext.cancel()
        } else {
            if (value == true) {
                Ln.i("BIG: start required - pending activation")
                val context: Context = this.service.getContext()
                val pendingIntent = this.service.getActivationModule().getPendingIntent()
                // The channel is created before building, since the notification is posted to this
                // channel id.
                FlagPeekKt.createConnectionStatusChannel(context)
                Ln.i("ServiceNotifications: post activation required notification")
                val sharedNotification = NotificationBuilder(
                    context,
                    FlagPeekKt.getConnectionStatusChannelId(context)
                ).apply {
                    notification.icon = DrawableResourceIds.big_notification
                    contentText =
                        NotificationBuilder.prepareText(context.getString(BigStringResources.big_foreground_notification_activation_required))
                    contentIntent = pendingIntent
                    timeoutAfter = -1
                    setFlag(2, true)
                }.build()
                // Both posts use id 30000, so a later post replaces this notification instead of
                // adding one.
                NotificationUtils.postNotification(context, 30000, sharedNotification)
                val notificationManager: NotificationManager? =
                    this.service.getContext().getSystemService(NotificationManager::class.java)
                // getSystemService may return null; the direct notify is then skipped.
                notificationManager?.notify(30000, sharedNotification)
            }
        }
    }
}
