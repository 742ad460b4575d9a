/*
 * Each instance watches the process lifecycle from construction until its first broadcast, so
 * resumed records whether the app was in the foreground when the broadcast arrived. onReceive then
 * chooses between starting ProtectService and posting a tap-to-open notification. It then re-arms
 * a wake-up alarm that delivers the same action back to this receiver, forming a repeating chain.
 * The chain continues only while uesControl reports activation and the service component is
 * enabled; if either check fails, no alarm is set and checks stop until another broadcast restarts
 * them.
 */
package com.garrobex.protect.receiver

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.PowerManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import app.component.DrawableResources
import app.component.StringIds
import base.BaseReceiver
import com.garrobex.protect.service.ProtectService
import com.garrobex.ues.control.UESControl
import com.garrobex.ues.control.logger.Logger
import notifications.NotificationChannelType
import notifications.NotificationChannels
import platform.ComponentSwitcher
import licensing.LicenseRepository
import protect.activation.AppServices
import javax.inject.Inject

/**
 * Broadcast receiver that handles the check-app-state action.
 * While the app is activated and the protect service is enabled, it starts the foreground service,
 * or, when the app is not in the foreground and battery optimizations apply, posts a notification
 * asking the user to open the app. Each run schedules the next check 15 minutes later.
 */
class CheckStateReceiver : BaseReceiver(), DefaultLifecycleObserver {

    @Inject
    lateinit var appStateRepository: AppServices

    @Inject
    lateinit var componentNameRegistry: LicenseRepository

    @Inject
    lateinit var platformHelper: ComponentSwitcher

    @Inject
    lateinit var notificationManager: NotificationChannels

    @Inject
    lateinit var uesControl: UESControl

    private val logger = Logger.getInstance()

    private var resumed: Boolean = false

    /**
     * LifecycleRegistry replays events up to the current state when an observer is added, so
     * onResume runs immediately here if the process is already resumed.
     */
    init { ProcessLifecycleOwner.get().lifecycle.addObserver(this) }

    override fun onPause(owner: LifecycleOwner) {
        resumed = false
    }

    override fun onResume(owner: LifecycleOwner) {
        resumed = true
    }

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        // The observer is removed on the first broadcast, so this instance stops tracking and
        // resumed keeps the value it had at this point.
        ProcessLifecycleOwner.get().lifecycle.removeObserver(this)
        logger.log(14, CheckStateReceiver::class, "received intent action ${intent.action}")
        if ("com.garrobex.protect.action.ACTION_CHECK_APP_STATE" == intent.action) {
            if (uesControl.isActivated()) {
                val component = ComponentName(context, ProtectService::class.java)
                val isForegroundServiceEnabled =
                    context.packageManager.getComponentEnabledSetting(component) == PackageManager.COMPONENT_ENABLED_STATE_ENABLED
                if (isForegroundServiceEnabled) {
                    val powerManager = context.getSystemService(PowerManager::class.java)
                    // Starts the service when the app is resumed, on API 31 or lower, when battery
                    // optimizations are ignored, or when the device name matches the pattern;
                    // otherwise it notifies. For example, API 33 with the process in the
                    // background, optimizations active and a non-matching device name takes the
                    // false branch. Because of short-circuiting, powerManager is only dereferenced
                    // on API 32 and up.
                    when (resumed || ((Build.VERSION.SDK_INT <= Build.VERSION_CODES.S) || powerManager!!.isIgnoringBatteryOptimizations(context.packageName) ||
                        Build.DEVICE.matches(".+_cheets|cheets_.+".toRegex()))) {
                        true -> {
                            // Both branches make the same call; on a running service the platform
                            // delivers the intent to onStartCommand again rather than creating a
                            // new instance, so only the log text differs.
                            if (appStateRepository.isRunning) {
                                context.startForegroundService(Intent(context, ProtectService::class.java))
                                logger.log(16, CheckStateReceiver::class, "sending new intent to running foreground service")
                            } else {
                                context.startForegroundService(Intent(context, ProtectService::class.java))
                                logger.log(16, CheckStateReceiver::class, "starting foreground service for the first time")
                            }
                        }

                        false -> {
                            // A notification is posted only when isRunning is false; while the
                            // service runs, this branch does nothing.
                            if (!appStateRepository.isRunning) {
                                val resolveInfo = ComponentSwitcher.resolveLauncherActivity(context)
                                if (resolveInfo != null) {
                                    val launchIntent = Intent().apply {
                                        setPackage(context.packageName)
                                        setClassName(context.packageName, resolveInfo.activityInfo.name)
                                        // NEW_TASK is required to launch from a non-activity
                                        // context, and CLEAR_TOP brings an existing instance of
                                        // the launcher activity to the top instead of stacking
                                        // another.
                                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                    }
                                    val pIntent = PendingIntent.getActivity(context, 100, launchIntent, PendingIntent.FLAG_IMMUTABLE)
                                    val channel = NotificationChannelType.PROTECT_APP
                                    val message = context.getString(StringIds.notification_start_app)
                                    notificationManager.createChannel(channel)
                                    val builder = Notification.Builder(notificationManager.context, channel.channelId)
                                        .setSmallIcon(DrawableResources.ic_logo_32)
                                        .setContentTitle(null)
                                        .setContentText(message)
                                        .setContentIntent(pIntent)
                                        .setAutoCancel(true)
                                        .setOngoing(false)
                                        .setStyle(Notification.BigTextStyle().bigText(message))
                                    val notification = builder.build()
                                    // The fixed id means each repeated check replaces the earlier
                                    // notification rather than adding another, and auto-cancel
                                    // removes it once tapped.
                                    notificationManager.context.getSystemService(NotificationManager::class.java)?.notify(85, notification)
                                } else {
                                    (logger.log(13, AppServices::class, "Unable to resolve launcher activity to send a notification"))
                                }
                            }
                        }
                    }
                    val alarmManager = context.getSystemService(AlarmManager::class.java)
                    val intent = Intent(context, CheckStateReceiver::class.java)
                    intent.action = "com.garrobex.protect.action.ACTION_CHECK_APP_STATE"
                    intent.setPackage("com.garrobex.protect")
                    // FLAG_CANCEL_CURRENT cancels any earlier PendingIntent with request code 101
                    // and this intent, so the one held by an alarm from a previous run is
                    // invalidated and only the newest fires.
                    val pendingIntent = PendingIntent.getBroadcast(context, 101,
                        intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_CANCEL_CURRENT)
                    // 15 * 60000 = 900000 ms, added to the current wall-clock time.
                    val triggerAtMillis: Long = System.currentTimeMillis() + (15 * 60000)
                    // Type 0 is RTC_WAKEUP, so the trigger uses wall-clock time and wakes the
                    // device; setAndAllowWhileIdle lets it fire during Doze, though the system may
                    // delay it.
                    alarmManager?.setAndAllowWhileIdle(0, triggerAtMillis, pendingIntent)
                    logger.log(14, CheckStateReceiver::class, "requesting protect service to start as foreground service")
                }
            }
        }
    }

    companion object {
        @JvmField
        val zeroValue = 0
    }
}
