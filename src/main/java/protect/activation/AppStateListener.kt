/*
 * Reacts to activation-state changes by switching the protection service and state-check receiver
 * on or off and managing the license. Activation enables both components, then applies the
 * environment's license key. Deactivation releases an active license, may post a notification that
 * opens the app's resolved activity, then disables both components and clears the running flag.
 */
package protect.activation

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.util.Log
import app.component.DrawableResources
import app.component.StringIds
import com.garrobex.protect.receiver.CheckStateReceiver
import com.garrobex.protect.service.ProtectService
import com.garrobex.ues.control.UESAppStateListener
import com.garrobex.ues.control.model.ConfigurationOption
import notifications.NotificationChannelType

class AppStateListener(val services: AppServices) : UESAppStateListener {

    override fun onActivated() {
        var componentSwitcher = services.componentSwitcher
        componentSwitcher.setComponentEnabled(ProtectService::class.java, true)
        componentSwitcher.setComponentEnabled(CheckStateReceiver::class.java, true)
        // The key comes from the configuration option for the controller's current environment
        // type.
        val option = ConfigurationOption.get(services.appStateController.environmentType)
        services.knoxLicenseHandler.setLicense(option.knoxKey)
    }

    override fun onDeactivated(notifyUser: Boolean) {
        with (services) {
            val knoxLicenseHandler = services.knoxLicenseHandler
            // The license is released only when it is currently active.
            if (knoxLicenseHandler.isActivated) {
                knoxLicenseHandler.deactivateLicense()
            }
            val componentSwitcher = services.componentSwitcher
            val context = services.context
            // A missing activity only skips the notification; the components are still disabled
            // and the flag cleared below.
            val activity = componentSwitcher.resolveActivity(context)
            if (activity == null) {
                logger.log(
                    Log.WARN,
                    AppServices::class,
                    "Unable to resolve activity to send a deactivation notification"
                )
            } else if (notifyUser) {
                // Targets the resolved activity in this package; NEW_TASK allows launching from a
                // non-activity context, and CLEAR_TOP clears activities above an existing
                // instance.
                val intent = Intent().apply {
                    setPackage(context.packageName)
                    setClassName(context.packageName, activity.activityInfo.name)
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                // Request code 100 with FLAG_IMMUTABLE keeps the wrapped intent from being changed
                // by whoever fires it.
                val pendingIntent = PendingIntent.getActivity(
                    context,
                    100,
                    intent,
                    PendingIntent.FLAG_IMMUTABLE
                )

                val channel = NotificationChannelType.PROTECT_APP
                val message = context.getString(StringIds.notification_app_deactivated)
                val smallIconId = DrawableResources.ic_logo_32
                val notificationChannels = services.notificationChannels
                // Make sure the channel exists before posting to it.
                notificationChannels.createChannel(channel)
                // Both the builder and the NotificationManager use the channel helper's context,
                // not services.context.
                val channelContext = notificationChannels.context
                val notification = Notification.Builder(channelContext, channel.channelId)
                    .setSmallIcon(smallIconId)
                    .setContentTitle(null)
                    .setContentText(message)
                    .setContentIntent(pendingIntent)
                    .setAutoCancel(true)
                    .setOngoing(false)
                    .setStyle(Notification.BigTextStyle().bigText(message))
                    .build()
                // With the fixed id 75, a later deactivation notice replaces an earlier one still
                // showing; a null manager skips posting.
                channelContext.getSystemService(NotificationManager::class.java)
                    ?.notify(75, notification)
            }

            componentSwitcher.setComponentEnabled(
                ProtectService::class.java,
                false
            )
            componentSwitcher.setComponentEnabled(
                CheckStateReceiver::class.java,
                false
            )
            // This is the services flag reached through the with scope, cleared only after both
            // components are disabled.
            isRunning = false
        }
    }

    /**
     * Adds no behaviour and delegates to the interface's default implementation.
     */
    override fun onNotActivated() {
        UESAppStateListener.DefaultImpls.onNotActivated(this)
    }
}
