package com.garrobex.emmdeviceinfolib.notifications

import android.app.PendingIntent
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.work.Worker
import androidx.work.WorkerParameters

import com.garrobex.emmdeviceinfolib.R
import com.garrobex.emmdeviceinfolib.data.Constants
import com.garrobex.emmdeviceinfolib.utils.EMMLog

/**
 * Worker that reminds the user to complete the Microsoft Company Portal App registration.
 * Tapping the notification opens the app.
 */
class EMMNotificationWorker(
  context: Context, workerParams: WorkerParameters
) : Worker(context, workerParams) {

  override fun doWork(): Result {
    // Below Android 13 (TIRAMISU) posting needs no runtime permission.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
      PackageManager.PERMISSION_GRANTED !=
      ContextCompat.checkSelfPermission(
        applicationContext, android.Manifest.permission.POST_NOTIFICATIONS
      )
    ) {
      EMMLog.i(this, "The notification permission was not granted, no registration reminder is shown.")
      return Result.success()
    }

    val launchIntent = applicationContext.packageManager
      .getLaunchIntentForPackage(applicationContext.packageName)
    val pendingIntent = PendingIntent.getActivity(
      applicationContext,
      Constants.EMM_NOTIFICATION_CONTENT_INTENT_REQUEST_CODE,
      launchIntent,
      PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
    )

    val notification =
      NotificationCompat.Builder(applicationContext, Constants.EMM_NOTIFICATION_CHANNEL_ID)
        .setContentTitle(applicationContext.getString(R.string.emm_device_registration_notification_title))
        .setContentText(applicationContext.getString(R.string.emm_device_registration_notification_message))
        .setSmallIcon(android.R.drawable.stat_notify_more)
        .setContentIntent(pendingIntent)
        .setAutoCancel(true)
        .build()
    NotificationManagerCompat.from(applicationContext)
      .notify(Constants.EMM_NOTIFICATION_ID, notification)
    EMMLog.i(this, "Notification shown for completing Microsoft Company Portal App registration.")
    return Result.success()
  }
}
