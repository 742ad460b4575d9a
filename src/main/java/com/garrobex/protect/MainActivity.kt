/*
 * Serves as the launch entry point: it shows the default layout, hands the launch intent to the
 * first service activity that claims it, and then decides whether to query for an in-app update.
 * When no check is due and no flexible-update notice was requested, it only registers
 * uesStateListener with uesControl. Otherwise it records a timestamp and attaches success and
 * failure callbacks to the asynchronous update-info task. Those callbacks receive this activity
 * and a MainActivityCallback. launchTarget is the static exit that starts the next screen and
 * finishes the activity.
 */
package com.garrobex.protect

import android.app.NotificationManager
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import app.component.HiltBaseActivity
import app.component.LayoutResources
import app.component.MainActivityCallback
import app.component.MainStateListener
import com.garrobex.protect.ui.EulaActivity
import com.garrobex.protect.ui.OverviewActivity
import com.garrobex.protect.update.ImmediateUpdateInfoCallback
import com.garrobex.protect.update.InAppUpdateManager
import com.garrobex.protect.update.SuccessListenerAdapter
import com.garrobex.protect.update.UpdateInfoFailureListener
import com.garrobex.ues.control.UESControl
import com.garrobex.ues.control.logger.Logger
import javax.inject.Inject
import services.ServicePillar
import services.ServiceRepository
import splashscreen.SplashScreenApi31
import splashscreen.SplashScreenLegacy

class MainActivity : HiltBaseActivity(0) {

    @Inject
    lateinit var uesControl: UESControl
    /**
     * Shared logger instance, which launchTarget also uses through the activity reference.
     */
    val logger = Logger.getInstance()
    var updateDialog: AlertDialog? = null

    // Services whose activities may take over the launch intent
    @Inject
    lateinit var serviceRepository: ServiceRepository

    /**
     * Exposed as a plain field through JvmField. It is registered with uesControl in onCreate's
     * skip branch and unregistered in onDestroy.
     */
    @JvmField
    val uesStateListener = MainStateListener(this)

    @Inject
    lateinit var inAppUpdatesManager: InAppUpdateManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Splash screen: installed on API level 33 and above
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                SplashScreenApi31(this)
            } else {
                SplashScreenLegacy(this)
            }).install()
        }

        // Content Service: default content is set before forwarding
        setContentView(LayoutResources.activity_main)

        // Content Service: forward the intent to the first service activity that handles it
        serviceRepository.services.map { service: ServicePillar ->
            service.getActivityNameByIntent(intent)
        }.find { name: ComponentName? ->
            name != null
        }?.also { name: ComponentName ->
            val intent = Intent()
            // The services list is mapped eagerly, so every service is asked about the intent
            // before the first non-null component, in list order, is chosen. When no service
            // claims it, nothing is started.
            intent.component = name
            // The original launch intent travels as EXTRA_INTENT so the service activity can read
            // it.
            intent.putExtra(Intent.EXTRA_INTENT, getIntent())

            // Content Service: the service activity returns its result to our caller
            intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT)

            // This activity is not finished here; onCreate goes on to the update logic.
            startActivity(intent)
            logger.log(
                16, MainActivity::class, "Forwarded the intent to service activity " + name.className
            )
        }

        // Use in-app updates to ensure that the user remains on the latest updated version
        val updateCallback = MainActivityCallback(
            this,
        )
        // When this extra is true, the update check runs even if it is not due, and the flag is
        // passed to both update callbacks.
        val notifyFlexibleUpdate = intent.getBooleanExtra("notify.flexible.update.available", false)
        val updateLogger = inAppUpdatesManager.logger
        if (!notifyFlexibleUpdate && !inAppUpdatesManager.isUpdateCheckDue()) {
            updateLogger.log(16, InAppUpdateManager::class, "Skipping frequent in-app update requests")
            logger.log(14, MainActivity::class, "no in-app updates available")
            uesStateListener.activated = false
            uesControl.registerStateListener(uesStateListener)
        } else {
            // Remember when the update check was started
            val editor = inAppUpdatesManager.context
                .getSharedPreferences("app.settings", Context.MODE_PRIVATE).edit()
            // Stored in epoch milliseconds in app.settings before the query starts, so it is
            // written whatever the query's outcome.
            editor.putLong("update.preference.timestamp", System.currentTimeMillis())
            editor.apply()
            inAppUpdatesManager.notificationManager.context
                .getSystemService(NotificationManager::class.java)?.cancel(100)
            updateLogger.log(16, InAppUpdateManager::class, "Checking for in-app updates")
            // appUpdateInfo is a task whose listeners fire after onCreate returns, so the final
            // log line below is written before any update result arrives.
            val appUpdateInfo = inAppUpdatesManager.appUpdateManager.appUpdateInfo
            val onUpdateInfo = ImmediateUpdateInfoCallback(
                inAppUpdatesManager, updateCallback, this, notifyFlexibleUpdate
            )
            appUpdateInfo.addOnSuccessListener(SuccessListenerAdapter(1, onUpdateInfo))
            appUpdateInfo.addOnFailureListener(
                UpdateInfoFailureListener(inAppUpdatesManager, updateCallback, notifyFlexibleUpdate)
            )
        }

        logger.log(14, MainActivity::class, "started main activity")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 100 is examined; a non-OK result there is logged and nothing else
        // happens.
        if (requestCode == 100 && resultCode != RESULT_OK) {
           logger.log(12, MainActivity::class, "In-app immediate update failed! Result code: $resultCode")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        uesControl.unregisterStateListener(uesStateListener)
    }

    companion object {

        const val defaultCode = 0

        // Starts the overview or the EULA screen, optionally opens the app's store page
        // and finishes the given activity.
        @JvmStatic
        fun launchTarget(activity: MainActivity, toOverview: Boolean, openStore: Boolean) {
            // The overview intent joins the current task, while the EULA intent clears the task
            // and starts a new one, leaving no back stack behind.
            val intent = if (toOverview) {
                Intent(activity, OverviewActivity::class.java)
            } else {
                Intent(activity, EulaActivity::class.java).apply {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                }
            }
            activity.startActivity(intent)

            // The store page is started after the target screen, so it opens on top of it.
            if (openStore) {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse("https://play.google.com/store/apps/details?id=" + activity.packageName)
                // Limits the intent to the Play Store app. If that package is missing,
                // startActivity throws ActivityNotFoundException, which is caught and logged here.
                intent.setPackage("com.android.vending")
                try {
                    activity.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    activity.logger.log(12, MainActivity::class, "Store app not available")
                }
            }
            // Runs on every path, including when the store app is missing.
            activity.finish()
        }
    }
}
