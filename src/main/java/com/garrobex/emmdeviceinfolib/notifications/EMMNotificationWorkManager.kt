package com.garrobex.emmdeviceinfolib.notifications

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context

import androidx.core.app.NotificationManagerCompat
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager

import com.garrobex.emmdeviceinfolib.utils.EMMLog

import java.util.concurrent.TimeUnit

/**
 * Schedules and stops the worker that sends the notification
 * for completing Microsoft Company Portal App registration
 */
class EMMNotificationWorkManager {

  /**
   * The channel ID and name match EMMNotificationConfigWorkManager, so both workers post to one
   * channel.
   */
  companion object {

    private fun createNotificationChannel(context: Context?) {
      EMMLog.d(
        this,
        "Create notification channel for completing Microsoft Company Portal App registration, " +
          "if not done already."
      )

      val notificationChannelName = "EMM UES Intune Notification Channel"

      val notificationChannel = NotificationChannel(
        "EMM_UES_INTUNE_NOTIFICATION_CHANNEL_ID",
        notificationChannelName,
        NotificationManager.IMPORTANCE_HIGH
      )

      // A null context skips the channel here, but scheduleNotification then throws at its !! on
      // WorkManager.getInstance.
      if (context != null) {
        val notificationManager = NotificationManagerCompat.from(context)
        notificationManager.createNotificationChannel(notificationChannel)

        EMMLog.d(
          this,
          "Notification Channel created for completing Microsoft Company Portal App registration."
        )
      }
    }

    /**
     * Schedules a new work request for the Company Portal App registration notification
     *
     * @param context application context
     * @param delayTime delay after which the work should run
     * @param timeUnit unit of time, i.e. hours or minutes
     */
    private fun scheduleNotification(context: Context?, delayTime: Long, timeUnit: TimeUnit) {
      // Create Notification Channel.
      createNotificationChannel(context)

      // Create an instance of OneTimeWorkRequest and set the delay & tag
      val notificationWork =
        OneTimeWorkRequestBuilder<EMMNotificationWorker>().addTag(
          "EMM_UES_INTUNE_NOTIFICATION_TASK_TAG"
        ).setInitialDelay(delayTime, timeUnit).build()

      // Enqueue the work request inside WorkManager
      WorkManager.getInstance(context!!).enqueueUniqueWork(
        "EMM_UES_INTUNE_NOTIFICATION_WORKER", ExistingWorkPolicy.KEEP, notificationWork
      )
    }

    /**
     * Schedules a new work request for the Company Portal App registration notification
     * on a delay of 24 hours
     *
     * @param context application context
     */
    fun scheduleRegularNotification(context: Context?) {
      EMMLog.d(
        this,
        "Try to schedule the regular notification for completing Microsoft Company Portal App registration " +
          "after 24 hours, if not done already"
      )

      // All schedule methods enqueue under one unique name with KEEP, so while a request is
      // pending a later call with another delay is ignored. For example, a 30-minute retry does
      // not replace a pending 24-hour request.
      scheduleNotification(context, 24L, TimeUnit.HOURS)
    }

    /**
     * Schedules a new work request for the Company Portal App registration notification
     * on a delay of 30 minutes
     *
     * @param context application context
     */
    fun scheduleRetryingNotification(context: Context?) {
      EMMLog.d(
        this,
        "Retrying notification for completing Microsoft Company Portal App registration " +
          "after 30 minutes."
      )

      // The retry delay is fixed at 30 minutes. Like the other delays, it is only applied if no
      // request is already pending.
      scheduleNotification(
        context, 30L, TimeUnit.MINUTES
      )
    }

    /**
     * Schedules a new work request for the Company Portal App registration notification
     * on a delay as indicated by [snoozedDelay]
     *
     * @param context application context
     * @param snoozedDelay delay in hours after which the work should run
     */
    fun scheduleSnoozedNotification(context: Context?, snoozedDelay: Long) {
      // This only chooses singular or plural wording for the log. A snoozedDelay of 0 is still
      // scheduled and runs without delay.
      if (snoozedDelay > 1) {
        EMMLog.d(
          this,
          "Scheduling the snoozed notification for completing Microsoft Company Portal App registration " +
            "after $snoozedDelay hours."
        )
      } else {
        EMMLog.d(
          this,
          "Scheduling the snoozed notification for completing Microsoft Company Portal App registration " +
            "after $snoozedDelay hour."
        )
      }

      // snoozedDelay is taken as hours; for example, 8 gives an 8-hour initial delay.
      scheduleNotification(context, snoozedDelay, TimeUnit.HOURS)
    }

    /**
     * Stops the Company Portal App registration notification
     *
     * @param context application context
     */
    fun stopNotifications(context: Context?) {
      EMMLog.d(
        this,
        "Stop the notifications for completing Microsoft Company Portal App registration, if not done already."
      )

      // A null context throws here before anything is cancelled.
      val workManager = WorkManager.getInstance(context!!)
      workManager.cancelAllWorkByTag("EMM_UES_INTUNE_NOTIFICATION_TASK_TAG")
    }
  }
}
