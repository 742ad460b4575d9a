package notifications

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import com.garrobex.big.bigservice.BigStringResources
import kotlinx.coroutines.Job

/**
 * The VPN's foreground notification: its channel (connection status), the last notification built
 * and the job posting it.
 */
object ServiceNotifications {
    @JvmField var job: Job? = null
    @JvmField var notification: Notification? = null

    @JvmStatic
    fun getVpnNotificationChannelId(context: Context): String =
        context.getSharedPreferences("big_notifications", Context.MODE_PRIVATE)
            .getString("connection_status_channel_id", "com.garrobex.big.client.connection_status_channel_id")!!

    /** Created once; low importance, as the notification only shows the state. */
    @JvmStatic
    fun createVpnNotificationChannel(context: Context) {
        val manager = context.getSystemService(NotificationManager::class.java) ?: return
        val id = getVpnNotificationChannelId(context)
        if (manager.getNotificationChannel(id) == null) {
            manager.createNotificationChannel(
                NotificationChannel(id, context.getString(BigStringResources.big_connection_status_channel_name), NotificationManager.IMPORTANCE_LOW)
            )
        }
    }
}
