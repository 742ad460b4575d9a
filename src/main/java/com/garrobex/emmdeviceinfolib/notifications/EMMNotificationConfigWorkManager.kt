package com.garrobex.emmdeviceinfolib.notifications

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context

import androidx.core.app.NotificationManagerCompat
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager

import com.garrobex.emmdeviceinfolib.services.EMMConfigService.Companion.CONFIG_UPLOAD_URL
import com.garrobex.emmdeviceinfolib.utils.EMMLog

import java.util.concurrent.TimeUnit

/**
 * Schedules and stops the worker that stores the EMM configuration settings
 * and uploads them to the server
 */
class EMMNotificationConfigWorkManager {

  /**
   * Both methods post to one channel ID that EMMNotificationWorkManager also uses. The worker's
   * notification goes to that ID, so the channel is created before any work is enqueued.
   */
  companion object {
    /**
     * Zero means the worker becomes eligible to run as soon as WorkManager allows.
     */
    private const val EMM_CONFIG_TASK_DELAY = 0L

    private fun createNotificationChannel(context: Context?) {
      EMMLog.d(
        this,
        "Create notification channel for storing EMM configuration settings."
      )

      val notificationChannelName = "EMM UES Intune Notification Channel"

      val notificationChannel = NotificationChannel(
        "EMM_UES_INTUNE_NOTIFICATION_CHANNEL_ID",
        notificationChannelName,
        NotificationManager.IMPORTANCE_HIGH
      )

      // With a null context no channel is created and the method still returns normally.
      if (context != null) {
        val notificationManager = NotificationManagerCompat.from(context)
        notificationManager.createNotificationChannel(notificationChannel)

        EMMLog.d(
          this,
          "Notification Channel created for EMM configuration settings."
        )
      }
    }

    /**
     * Schedules a new work request that stores and uploads the EMM configuration settings
     * without delay
     *
     * @param context application context
     * @param configUrl Server URL to upload the configs
     */
    fun scheduleNotification(context: Context, configUrl: String) {
      // Create Notification Channel.
      createNotificationChannel(context)

      // The upload URL reaches the worker only through this input data, under the same key the
      // worker reads back. With KEEP below, a call made while an earlier request is pending or
      // running leaves that request, and its older URL, in place.
      val data = Data.Builder()
        .putString(CONFIG_UPLOAD_URL, configUrl)
        .build()

      // Create an instance of OneTimeWorkRequest and set the delay & tag
      val notificationWork =
        OneTimeWorkRequestBuilder<EMMNotificationConfigWorker>().addTag(
          "EMM_UES_INTUNE_NOTIFICATION_CONFIG_TASK_TAG"
        ).setInputData(data)
          .setInitialDelay(EMM_CONFIG_TASK_DELAY, TimeUnit.SECONDS).build()

      // Enqueue the work request inside WorkManager
      WorkManager.getInstance(context).enqueueUniqueWork(
        "EMM_UES_INTUNE_NOTIFICATION_CONFIG_WORKER", ExistingWorkPolicy.KEEP, notificationWork
      )
    }

    /**
     * Stops the work that stores the EMM configuration settings
     *
     * @param context application context
     */
    fun stopNotifications(context: Context) {
      EMMLog.d(
        this,
        "Stop the notifications for storing EMM configuration settings., if not done already."
      )

      val workManager = WorkManager.getInstance(context)
      workManager.cancelAllWorkByTag("EMM_UES_INTUNE_NOTIFICATION_CONFIG_TASK_TAG")
    }
  }
}
