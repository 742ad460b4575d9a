/*
 * Runs as a one-time background job that reads this app's managed restrictions, posts a
 * notification leading to UITestActivity, and then stores and uploads the same values. The upload
 * URL comes in through input data under CONFIG_UPLOAD_URL. The resolved map is shared by the
 * notification intent, local storage and the upload request. Storage and upload happen only after
 * the notification is actually posted. Every path that returns reports success, so WorkManager
 * never retries the job.
 */
package com.garrobex.emmdeviceinfolib.notifications

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.RestrictionsManager
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.work.Worker
import androidx.work.WorkerParameters

import com.garrobex.emmdeviceinfolib.R
import com.garrobex.emmdeviceinfolib.UITestActivity
import com.garrobex.emmdeviceinfolib.api.ApiResponseHandler
import com.garrobex.emmdeviceinfolib.api.RestCommandException
import com.garrobex.emmdeviceinfolib.api.SendEMMConfigApi
import com.garrobex.emmdeviceinfolib.coroutine.SendEMMConfigToServerCoroutine
import com.garrobex.emmdeviceinfolib.handlers.ApplicationRestrictions
import com.garrobex.emmdeviceinfolib.services.EMMConfigService.Companion.CONFIG_UPLOAD_URL
import com.garrobex.emmdeviceinfolib.services.EMMConfigService.Companion.CONFIG_VALUES
import com.garrobex.emmdeviceinfolib.utils.StorageUtils

/**
 * Worker that sends command to UES for storing EMM Configuration Settings
 *
 */
class EMMNotificationConfigWorker(
  context: Context, workerParams: WorkerParameters
) : Worker(context, workerParams) {

  override fun doWork(): Result {
    // Resolved first so the notification extras, the stored copy and the upload all carry the same
    // snapshot.
    val config = resolveRestrictions()

    // Create notification and shows it to user
    val configUploadUrl = inputData.getString(CONFIG_UPLOAD_URL)
    // A missing input URL stays null and is passed on as-is to the intent extra and the content
    // text.
    val notificationIsSent = createNotification(configUploadUrl, config)

    // Only store and upload the configuration when the notification was shown
    if (notificationIsSent) {
      // Persist remote restrictions
      saveConfigs(config)

      // The upload runs through its own coroutine, and its outcome reaches only the logging
      // handler below, never this worker's result.
      uploadConfigToServer(config)
    }

    // Always report success
    return Result.success()
  }

  /**
   * Create Notification and shows it to user.
   *
   * @param configUploadUrl The server URL to upload the configs
   *
   * @param config The resolved configuration values
   *
   * @return True if the notification was correctly shown
   */
  private fun createNotification(configUploadUrl: String?, config: HashMap<String, String?>): Boolean {
    Log.d(TAG, "createNotification")
    // Pending notification intent
    val uITestActivity = Intent(applicationContext, UITestActivity::class.java)
    uITestActivity.putExtra(CONFIG_UPLOAD_URL, configUploadUrl)
    // The whole resolved map travels as a Serializable extra, so the opened activity gets the same
    // values without resolving them again.
    uITestActivity.putExtra(CONFIG_VALUES, config)

    // This pending intent describes where the step where user has to be redirected to.
    val pendingIntent = PendingIntent.getActivity(
      applicationContext,
      0,
      uITestActivity,
      PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
    )

    // Create the notification
    val notificationBuilder =
      NotificationCompat.Builder(applicationContext, "EMM_UES_INTUNE_NOTIFICATION_CHANNEL_ID")
    // The channel ID must match the channel created by the scheduling side before enqueueing, or
    // Android 8 and above will not show the notification.
    notificationBuilder.setContentTitle(
      applicationContext.getString(R.string.emm_intune_config_service_running)
    )

    notificationBuilder.setContentText(
      String.format(
        applicationContext.getString(R.string.emm_intune_config_service_upload),
        configUploadUrl
      )
    )
    notificationBuilder.setSmallIcon(android.R.drawable.stat_notify_more)
    notificationBuilder.setContentIntent(pendingIntent)
    val notification = notificationBuilder.build()

    // Display notification to user
    val notificationManager = NotificationManagerCompat.from(applicationContext)
    // Below API 33 there is no runtime permission for posting, so the check is skipped and notify
    // is always attempted.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
      PackageManager.PERMISSION_GRANTED !=
      ContextCompat.checkSelfPermission(
        applicationContext, android.Manifest.permission.POST_NOTIFICATIONS
      )
    ) {
      Log.i(TAG , "createNotification: the notification permission was not granted the service won't start")
      // Returning false here makes doWork skip saving and uploading, even though the notification
      // was already built.
      return false
    }
    // The fixed ID of 1 makes each later run replace the previous notification instead of adding
    // another.
    notificationManager.notify(1, notification)
    return true
  }

  // Resolve the application restrictions from the RestrictionsManager
  private fun resolveRestrictions(): HashMap<String, String?> {
    val restrictionsManager =
      applicationContext.getSystemService(Context.RESTRICTIONS_SERVICE) as RestrictionsManager
    val appRestrictions = restrictionsManager.applicationRestrictions
    val manifestRestrictions =
      restrictionsManager.getManifestRestrictions(applicationContext.packageName)
    // The non-null assertion makes a null manifest result throw here, before any notification,
    // storage or upload.
    return ApplicationRestrictions.getApplicationRestrictions(appRestrictions, manifestRestrictions!!)
  }

  private fun saveConfigs(config: HashMap<String, String?>) {
    // Saved under the same name that EMMConfigService reads back when it logs the stored values.
    StorageUtils.saveConfigs(applicationContext, "AppRestrictions", config)
  }

  private fun uploadConfigToServer(config: HashMap<String, String?>) {
    // Every callback only logs, so a failed upload is not retried and is not reported back to
    // doWork.
    val apiResponseHandler: ApiResponseHandler<SendEMMConfigApi, Map<String, Any>> =
      object : ApiResponseHandler<SendEMMConfigApi, Map<String, Any>> {
        override fun handleCmdStart() {
          Log.d(TAG, "handleCmdStart->IN")
        }

        override fun handleCmdCancelled(api: SendEMMConfigApi) {
          Log.d(TAG, "handleCmdCancelled: IN")
        }

        override fun handleFailure(api: SendEMMConfigApi, excep: RestCommandException?) {
          // A failure may arrive without an exception, and in that case nothing is logged.
          if ( excep != null ) {
            Log.e(TAG, excep.errorMessage)
          }
        }

        override fun handleResponse(api: SendEMMConfigApi, response: Map<String, Any>) {
          Log.d(TAG, response.toString())
        }
      }

    // Send the configuration to the server
    SendEMMConfigToServerCoroutine(
      SendEMMConfigApi(
        apiResponseHandler,
        config as Map<String, Any>
      )
    ).execute()
  }

  companion object {
    private const val TAG = "EMMNotificationConfigWorker"
  }
}
