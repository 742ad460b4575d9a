/*
 * Activates and deactivates a Knox license through KnoxEnterpriseLicenseManager and keeps the
 * outcome in private SharedPreferences. Each call creates and registers a fresh
 * KnoxLicenseStatusReceiver before issuing the request. The asynchronous status broadcast is then
 * handled by a lambda that updates storage and invokes the callbacks. isActivated reads only the
 * stored flag, not live license state.
 */
package com.garrobex.security.knoxlicensemanager.platform

import android.content.Context
import android.content.SharedPreferences
import com.garrobex.security.knoxlicensemanager.logger.Logger
import com.samsung.android.knox.license.KnoxEnterpriseLicenseManager

class KnoxLicenseManagerAPI20(
    context: Context,
    stateChangeCallback: (Boolean) -> Unit,
    license: String? = null
) : KnoxLicenseManagerAPI(context, stateChangeCallback, license) {
    /**
     * Holds only the boolean under PREFERENCE_KEY_ACTIVATED, so it persists across process
     * restarts.
     */
    private val storage: SharedPreferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE)

    /**
     * Nothing here suspends: the method returns once the request is issued, and the outcome
     * arrives later through callback.
     */
    override suspend fun activate(callback: (Boolean) -> Unit) {
        val licenseStatusReceiver = KnoxLicenseStatusReceiver(context, { result ->
            if (result.success) {
                Logger.log(16, KnoxLicenseManagerAPI20::class, "Knox license was successfully activated ${context.packageName}")
                storage.edit().putBoolean(PREFERENCE_KEY_ACTIVATED, true).apply()
                callback(true)
                stateChangeCallback(true)
            } else {
                Logger.log(16, KnoxLicenseManagerAPI20::class, "Knox license activation failed with error: ${result.error} ")
                callback(false)
            }
        })
        // Registered before the request so the broadcast answering it can be received; the
        // receiver unregisters itself after one result.
        licenseStatusReceiver.registerReceiver()
        val licenseManager = KnoxEnterpriseLicenseManager.getInstance(context)
        licenseManager.activateLicense(license, context.packageName)
    }

    /**
     * Unlike activate, a failure here only logs, and stateChangeCallback fires only on success.
     */
    override suspend fun deactivate() {
        val licenseStatusReceiver = KnoxLicenseStatusReceiver(context, { result ->
            if (result.success) {
                Logger.log(16, KnoxLicenseManagerAPI20::class, "Knox license was successfully deactivated ${context.packageName}")
                storage.edit().putBoolean(PREFERENCE_KEY_ACTIVATED, false).apply()
                stateChangeCallback(false)
            } else {
                Logger.log(16, KnoxLicenseManagerAPI20::class, "Knox license deactivation failed with error: ${result.error} ")
            }
        })
        licenseStatusReceiver.registerReceiver()
        val licenseManager = KnoxEnterpriseLicenseManager.getInstance(context)
        licenseManager.deActivateLicense(license, context.packageName)
    }

    /**
     * False when nothing has been stored yet.
     */
    override fun isActivated(): Boolean = storage.getBoolean(PREFERENCE_KEY_ACTIVATED, false)

    companion object {
        const val PREFERENCE_NAME = "KNOX_LICENSE"
        const val PREFERENCE_KEY_ACTIVATED = "IS_ACTIVATED"
    }
}
