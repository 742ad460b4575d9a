/*
 * Bridges the EMM service pillar to EMMDeviceInfoManager. enable reads this service's
 * configuration, initializes Intune with it and gives the library a callback that fetches tokens
 * through the DataProvider. getHighlights stores the library's views in highlights, and showUI
 * later passes that same list to the shared ShowViewsCallback, so views reach showUI only after
 * getHighlights has run. application is set only in enable, so getActivityNameByIntent and
 * requireUITime throw if they are called before it.
 */
package com.garrobex.ues.emm.service

import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.view.View
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.garrobex.emmdeviceinfolib.ContextTaskCallback
import com.garrobex.emmdeviceinfolib.EMMDeviceInfoManager
import com.garrobex.emmdeviceinfolib.callbacks.JwtFetchCallback
import com.garrobex.emmdeviceinfolib.callbacks.TaskCompletionCallback
import com.garrobex.emmdeviceinfolib.utils.EMMLog
import com.garrobex.ues.emm.service.ui.MSALActivity
import configuration.toIntuneConfiguration
import java.util.concurrent.TimeUnit
import messaging.MessageBroker
import services.DataProvider
import services.ServicePillar
import services.ServiceName

class EmmService : ServicePillar() {
    override val serviceId: ServiceName
        get() = ServiceName.EMM

    /**
     * Five minutes in seconds, 300, used as the token request timeout.
     */
    val timeoutSeconds: Int = TimeUnit.MINUTES.toSeconds(5).toInt()

    override var initialized = false

    override fun enable(application: Application, dataProvider: DataProvider, messaging: MessageBroker) {
        EMMLog.initialize()
        EMMLog.d(this, "[EMM] enable EMMService")
        dataProvider.requestConfiguration(serviceId.id).let {
            this.application = application
            initialized = true
            EMMDeviceInfoManager.initializeEMMIntune(
                it.toIntuneConfiguration(), it.tenantId, it.deviceId,
                application.applicationContext
            )
            // Each token fetch asks the DataProvider for the scope shown with the timeout above,
            // supplying a JwtTokenHandler bound to the library's callback and a main-looper
            // Handler.
            EMMDeviceInfoManager.sendSettingsToBridge(
                JwtFetchCallback { callback ->
                    dataProvider.requestToken(
                        "UES:EMM.ReadWrite.Owned", false, timeoutSeconds,
                        `EMMService$requestToken$1`(JwtTokenHandler(this, callback), Handler(Looper.getMainLooper()))
                    )
                }, ContextTaskCallback(
                    1, application, messaging
                )
            )
        }
    }

    override fun disable() {
        initialized = false
        EMMDeviceInfoManager.disable()
    }

    override fun getHighlights(activity: AppCompatActivity): List<View> {
        // The cast requires the library to return an ArrayList; any other List type throws
        // ClassCastException.
        highlights = EMMDeviceInfoManager.getEMMDeviceInfoViews(activity, HideViewsCallback(
            this
        )) as ArrayList<View>
        // If MSAL auth is not required, all views are hidden, yet they are still stored and
        // returned.
        if (!EMMDeviceInfoManager.isMsalAuthRequired(activity)) {
            for (highlight in highlights) {
                highlight.visibility = View.GONE
            }
        }
        return highlights
    }

    override fun getActivityNameByIntent(intent: Intent): ComponentName? {
        // Only an intune_activation extra set to true opens MSALActivity; otherwise null is
        // returned.
        return if (intent.hasExtra("intune_activation") && intent.getBooleanExtra(
                "intune_activation", false
            )
        ) ComponentName(application.applicationContext, MSALActivity::class.java)
        else null
    }

    override fun showUI(activityContext: Context, callbackFunction: (() -> Unit)?) {
        ShowViewsCallback.getInstance().let {
            it.setOnCompletedCallback(callbackFunction)
            it.setViews(highlights)
            // The library gets an empty completion callback; callbackFunction is held by the
            // shared ShowViewsCallback instead.
            EMMDeviceInfoManager.continueConfiguration(activityContext, TaskCompletionCallback { }, it)
        }
    }

    override fun requireUITime(): Boolean =
        EMMDeviceInfoManager.doesMSALHelpNeedTobeShown(application.applicationContext)

    var highlights = ArrayList<View>()
    lateinit var application: Application
}
