/*
 * Fetches threat status reports on a background executor and decides whether to post, keep or
 * cancel one threat notification by comparing each new report with the last one held in memory.
 * Registering first requests an ALL report and then subscribes updateThreatStatusNotification to
 * repository updates. Each request runs on taskExecutor and hands the fetched report to
 * updateThreatStatusReport. That method decides, posts or cancels under a fixed notification id,
 * and then stores the report as the baseline for the next comparison. clearState puts back a
 * default report, so the next comparison starts from riskLevel NONE.
 */
package com.garrobex.ues.mtd.pillar.notification

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.util.Log
import com.garrobex.ues.mtd.pillar.R
import com.garrobex.ues.mtd.pillar.model.ThreatRiskLevel
import com.garrobex.ues.mtd.pillar.model.ThreatStatusReport
import com.garrobex.ues.mtd.pillar.model.ThreatStatusType
import com.garrobex.ues.mtd.pillar.platform.findApplicationMainActivityInfo
import com.garrobex.ues.mtd.pillar.repository.ThreatStatusRepository
import com.garrobex.ues.mtd.pillar.utility.MTDPillarLogger
import com.garrobex.ues.mtd.pillar.utility.TaskExecutor
import com.garrobex.ues.mtd.pillar.notification.ThreatStatusNotificationHandlerKt.shouldShowNotifications

/**
 * Shows and cancels threat status notifications based on threat status reports.
 */
class ThreatStatusNotificationHandler internal constructor(
    private val context: Context,
    internal val repository: ThreatStatusRepository,
    private val notificationManager: NotificationManager,
    private val taskExecutor: TaskExecutor,
    private val threatStatusNotificationHelper: ThreatStatusNotificationHelper
) {
    internal val logger = MTDPillarLogger()
    /**
     * The baseline for shouldShowNotifications, replaced after every handled report; it starts as
     * the default report with riskLevel NONE.
     */
    private var currentReport: ThreatStatusReport = ThreatStatusReport()

    private companion object {
        internal const val TAG = "ThreatStatusNotificationHandler"
        private const val REQUEST_CODE_MAIN_ACTIVITY = 201
        // Both posting and cancelling use this one id, so cancelNotification targets whatever
        // showNotification last posted.
        private const val THREAT_STATUS_NOTIFICATION_ID = 2
    }

    /**
     * The riskLevel comparison uses enum declaration order. Reports below MEDIUM never qualify; at
     * MEDIUM or above, the result depends on the new report, the stored baseline and the helper's
     * notification settings.
     */
    private fun shouldShowNotification(report: ThreatStatusReport) = when {
        report.riskLevel < ThreatRiskLevel.MEDIUM -> false
        else -> shouldShowNotifications(report, currentReport, threatStatusNotificationHelper.threatNotificationSettings)
    }

    private fun updateThreatStatusNotification(type: ThreatStatusType, isStartup: Boolean = false) {
        taskExecutor.execute {
            logger.log(Log.DEBUG, TAG, "requesting threat status report")
            // Any Throwable from the fetch or the handling is only logged. If the failure comes
            // before the report is stored, currentReport stays unchanged.
            try {
                updateThreatStatusReport(repository.getThreatStatusReport(type), isStartup)
            } catch (exceptionThrowable: Throwable) {
                logger.log(Log.ERROR, TAG, "failed to display threat status notification")
            }
        }
    }

    internal fun updateThreatStatusReport(currentReport: ThreatStatusReport, isStartup: Boolean) {
        logger.log(Log.DEBUG, TAG, "previous threat information ${this.currentReport}")
        val showNotification = shouldShowNotification(currentReport)
        // At startup nothing is posted even when the report qualifies, but the report is still
        // stored, so it becomes the baseline for later updates.
        if (!isStartup && showNotification) {
            val mainActivityResolveInfo = findApplicationMainActivityInfo(context)
            // When no main activity resolves, no notification is shown, yet the report is still
            // recorded below.
            if (mainActivityResolveInfo == null) {
                logger.log(Log.DEBUG, TAG, "Unable to resolve activity for feature enablement " +
                        "notification")
            } else {
                logger.log(Log.DEBUG, TAG, "displaying threat status notification")
                val intent = Intent().apply {
                    setPackage(context.packageName)
                    setClassName(context.packageName, mainActivityResolveInfo.activityInfo.name)
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                // Android requires a mutability flag on PendingIntents on recent versions; the
                // fixed request code reuses the same PendingIntent slot each time.
                val pendingIntent = PendingIntent.getActivity(
                        context,
                        REQUEST_CODE_MAIN_ACTIVITY,
                        intent,
                        PendingIntent.FLAG_IMMUTABLE)
                val displayText = context.getString(R.string.notification_new_threat_detected)
                val notificationData = NotificationManager.NotificationData(
                        pendingIntent,
                        R.drawable.ic_logo_32,
                        displayText,
                        NotificationManager.Channel.DEVICE_HEALTH,
                        null,
                        isAutoCancel = true)
                val notification = notificationManager.createNotification(notificationData)
                notificationManager.showNotification(THREAT_STATUS_NOTIFICATION_ID, notification)
            }
        } else if (!showNotification && currentReport.riskLevel <
                ThreatRiskLevel.MEDIUM) {
            // Cancels only for reports below MEDIUM. A MEDIUM or higher report that does not
            // qualify leaves any existing notification in place.
            notificationManager.cancelNotification(THREAT_STATUS_NOTIFICATION_ID)
        }
        // Stored only after the decision, so shouldShowNotification compared the new report with
        // the previous one.
        this.currentReport = currentReport
        logger.log(Log.DEBUG, TAG, "current threat information ${this.currentReport}")
    }

    /**
     * Resets the last known threat status report.
     */
    fun clearState() {
        currentReport = ThreatStatusReport()
    }

    /**
     * Registers a callback for threat status notifications.
     */
    fun registerThreatStatusNotificationCallback(isStartup: Boolean = false) {
        // Fetches the current ALL report right away, then subscribes to later updates.
        updateThreatStatusNotification(ThreatStatusType.ALL, isStartup)
        repository.registerUpdateCallback(::updateThreatStatusNotification)
    }

    /**
     * Unregister a callback for threat status notification updates.
     */
    fun unregisterThreatStatusNotificationCallback() {
        repository.unregisterUpdateCallback(::updateThreatStatusNotification)
    }
}
