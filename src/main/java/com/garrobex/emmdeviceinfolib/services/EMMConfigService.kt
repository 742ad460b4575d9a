/*
 * Started service that sets the server URL and credentials from its start intent, schedules the
 * configuration worker, and schedules it again whenever the app's managed restrictions change. The
 * receiver in mBroadcastReceiver captures the upload URL and lives from onStartCommand until
 * onDestroy, which also cancels the tagged work. The companion keys are shared with the worker's
 * input data and the activity intent.
 */
package com.garrobex.emmdeviceinfolib.services

import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.IBinder
import android.util.Log

import com.garrobex.emmdeviceinfolib.auth.ApiCredentials
import com.garrobex.emmdeviceinfolib.backend.ServerConfig
import com.garrobex.emmdeviceinfolib.notifications.EMMNotificationConfigWorkManager
import com.garrobex.emmdeviceinfolib.utils.StorageUtils

class EMMConfigService: Service() {

  override fun onBind(i: Intent?): IBinder? = null
  /**
   * Registered on the application context, so it has to be unregistered explicitly; it is null
   * when no receiver is active.
   */
  private var mBroadcastReceiver: BroadcastReceiver? = null

  override fun onDestroy() {
    super.onDestroy()
    if (mBroadcastReceiver != null) {
      application.unregisterReceiver(mBroadcastReceiver)
      mBroadcastReceiver = null
    }

    // Stop the notification & workers
    EMMNotificationConfigWorkManager.stopNotifications(applicationContext)
  }

  /**
   * Each start command replaces the receiver, overwrites the global URL and credentials, and
   * enqueues the worker.
   */
  override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
    Log.d(TAG, "onStartCommand")

    val configUploadURL = intent?.getStringExtra(CONFIG_UPLOAD_URL)
    initBroadCastReceiver(configUploadURL)

    // Set Server URL
    ServerConfig.INSTANCE.setServerUrl(intent?.getStringExtra(CONFIG_UPLOAD_URL)!!)

    // Set UES uesTenantId
    ApiCredentials.INSTANCE.setUesTenantId(intent.getStringExtra(UES_TENANT_ID)!!)
    ApiCredentials.INSTANCE.setAuthToken(intent.getStringExtra(AUTH_TOKEN)!!)

    // Sets up a new notification worker
    EMMNotificationConfigWorkManager.scheduleNotification(applicationContext, configUploadURL!!)

    // Reads what the worker saved on an earlier run; the worker just enqueued runs asynchronously,
    // so its new values may not be stored yet.
    val config = getConfigs()
    if (config != null) {
      for ((key, value) in config) {
        Log.d(TAG, "Stored key=$key and Value=$value")
      }
    }

    // If the process is killed, the system does not recreate the service, and the receiver stays
    // gone until the next start.
    return START_NOT_STICKY
  }

  private fun getConfigs(): MutableMap<String, *>? {
    // Read the persisted restrictions
    return StorageUtils.getConfigs(this, "AppRestrictions")
  }

  private fun initBroadCastReceiver(configUploadURL: String?) {
    // Dropping the old receiver first stops repeated start commands from stacking registrations.
    mBroadcastReceiver?.let { application.unregisterReceiver(it) }
    mBroadcastReceiver = object : BroadcastReceiver() {
      override fun onReceive(context: Context, intent: Intent) {
        // Uses the URL captured at registration; because unique work uses KEEP, a change that
        // arrives while a run is still pending adds no second run.
        EMMNotificationConfigWorkManager
          .scheduleNotification(applicationContext, configUploadURL!!)
      }
    }

    application.registerReceiver(
      mBroadcastReceiver, IntentFilter(Intent.ACTION_APPLICATION_RESTRICTIONS_CHANGED)
    )
  }

  companion object {
    const val CONFIG_UPLOAD_URL = "CONFIG_UPLOAD_URL"
    const val CONFIG_VALUES = "CONFIG_VALUES"
    const val UES_TENANT_ID = "UES_TENANT_ID"
    const val AUTH_TOKEN = "AUTH_TOKEN"
    private const val TAG = "EMMConfigService"

    /**
     * Starts EMMConfigService
     */
    fun startService(context: Context, configUploadURL: String, uesTenantId: String, authToken: String) {
      Log.d(TAG, "startService")
      // onStartCommand reads all three extras below with non-null assertions.
      val startIntent = Intent(context, EMMConfigService::class.java)
      startIntent.putExtra(CONFIG_UPLOAD_URL, configUploadURL)
      startIntent.putExtra(UES_TENANT_ID, uesTenantId)
      startIntent.putExtra(AUTH_TOKEN, authToken)
      // A plain started service: it posts no notification of its own.
      context.startService(startIntent)
    }

    /**
     * Stops EMMConfigService
     */
    fun stopService(context: Context) {
      Log.d(TAG, "stopService")
      val stopIntent = Intent(context, EMMConfigService::class.java)
      // Stopping a running service triggers onDestroy, which unregisters the receiver and cancels
      // the pending config work.
      context.stopService(stopIntent)
    }
  }
}
