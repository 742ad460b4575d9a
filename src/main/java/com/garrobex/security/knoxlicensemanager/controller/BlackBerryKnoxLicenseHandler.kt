/*
 * Connects a Knox license backend to callers. init picks a backend implementation from the
 * platform API level and gives it a callback into stateChanged. stateChanged forwards real state
 * transitions to the proxy and to registered listeners. Activation and deactivation are launched
 * on an IO coroutine scope, so they return at once. They do nothing until init has run, because
 * the backend reference is still null. The listener list and last-known state are guarded by the
 * instance lock on stateChanged and the register and unregister methods.
 */
package com.garrobex.security.knoxlicensemanager.controller

import android.content.Context

import com.garrobex.security.knoxlicensemanager.KnoxLicenseHandler
import com.garrobex.security.knoxlicensemanager.logger.Logger
import com.garrobex.security.knoxlicensemanager.platform.KnoxLicenseManagerAPI
import com.garrobex.security.knoxlicensemanager.platform.KnoxLicenseManagerAPI20
import com.garrobex.security.knoxlicensemanager.platform.KnoxLicenseManagerUnsupported
import com.samsung.android.knox.EnterpriseDeviceManager

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class BlackBerryKnoxLicenseHandler(val proxy: BlackBerryKnoxLicenseHandlerProxy) : KnoxLicenseHandler {

    private lateinit var stateChangeCallback: (active: Boolean) -> Unit
    /**
     * Null until the first stateChanged, so the first report of either value counts as a change
     * and is forwarded.
     */
    private var isActivatedLocalState : Boolean? = null

    var knoxLicenseManagerAPI: KnoxLicenseManagerAPI? = null

    private val coroutineScope = CoroutineScope(Dispatchers.IO)
    private val callbacks: MutableList<(success: Boolean) -> Unit> = mutableListOf()

    fun activateLicense() {
        Logger.log(16, BlackBerryKnoxLicenseHandler::class, "Activate License")
        coroutineScope.launch {
            // This overload reports its result through the proxy instead of a caller-supplied
            // callback.
            knoxLicenseManagerAPI?.activate({ success -> proxy.notifyActivationResultReceived(success) })
        }
    }


    override fun activateLicense(callback: (success: Boolean) -> Unit) {
        Logger.log(16, BlackBerryKnoxLicenseHandler::class, "Activate License")
        coroutineScope.launch {
            knoxLicenseManagerAPI?.activate(callback)
        }
    }

    @Synchronized
    fun stateChanged(active: Boolean) {
        Logger.log(16, BlackBerryKnoxLicenseHandler::class, "State changed from "+ isActivatedLocalState +" to "+ active)
        if (isActivatedLocalState != active) {
            proxy.notifyLicenseStateChanged(active)
            for (callback in callbacks) {
                callback.invoke(active)
            }
            // Updated after listeners run. For example, reports of true, true, false notify twice:
            // once for the first true and once for false.
            isActivatedLocalState = active
        }
    }

    override fun deactivateLicense() {
        Logger.log(16, BlackBerryKnoxLicenseHandler::class, "Deactivate License")
        coroutineScope.launch {
            knoxLicenseManagerAPI?.deactivate()
        }
    }

    override fun getApiLevel(): Int {
        Logger.log(16, BlackBerryKnoxLicenseHandler::class, "Get API Level")
        try {
            return EnterpriseDeviceManager.getAPILevel()
        } catch (e: NoClassDefFoundError) {
            Logger.log(13, BlackBerryKnoxLicenseHandler::class, "Knox is not supported", e)
        }
        // -1 marks a device without Knox classes, and init then chooses the unsupported backend
        // because -1 is below 11.
        return -1
    }

    override fun init(context: Context, license: String?) {
        // Only the first call does anything; later calls with a different context or license are
        // ignored, and setLicense changes the license afterwards.
        if (knoxLicenseManagerAPI == null) {
            Logger.log(16, BlackBerryKnoxLicenseHandler::class, "Initialize Knox License Manager Instance")
            proxy.register(this)
            stateChangeCallback = { active: Boolean -> this.stateChanged(active) }
            knoxLicenseManagerAPI =
                    if (getApiLevel() >= 11)
                        KnoxLicenseManagerAPI20(context, stateChangeCallback, license)
                    else
                        KnoxLicenseManagerUnsupported(context, stateChangeCallback, license)
        }
     }



    override fun isActivated(): Boolean {
        Logger.log(16, BlackBerryKnoxLicenseHandler::class, "is activated")
        // False both before init and when the backend says so.
        return knoxLicenseManagerAPI?.isActivated() ?: false
    }

    @Synchronized
    override fun registerStateChangeListener(callback: (success: Boolean) -> Unit) {
        Logger.log(16, BlackBerryKnoxLicenseHandler::class, "Register StateChange Listener")
        callbacks.add(callback)
    }

    override fun setLicense(license: String) {
        Logger.log(16, BlackBerryKnoxLicenseHandler::class, "set license")
        knoxLicenseManagerAPI?.license = license
    }

    @Synchronized
    override fun unregisterStateChangeListener(callback: (success: Boolean) -> Unit) {
        Logger.log(16, BlackBerryKnoxLicenseHandler::class, "Unregister StateChange Listener")
        // Removes by equality, so the same lambda instance that was registered must be passed;
        // only its first occurrence is removed.
        callbacks.remove(callback)
    }
}
