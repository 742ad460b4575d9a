/*
 * Reports every activation as failed right away, ignores deactivation and always reports not
 * activated, without calling any Knox API.
 */
package com.garrobex.security.knoxlicensemanager.platform

import android.content.Context

class KnoxLicenseManagerUnsupported(
    context: Context,
    stateChangeCallback: (Boolean) -> Unit,
    license: String? = null)
        : KnoxLicenseManagerAPI(context, stateChangeCallback, license) {

    override suspend fun activate(callback: (Boolean) -> Unit) {
        // Unlike a failed activation in KnoxLicenseManagerAPI20, stateChangeCallback also receives
        // false here.
        callback(false)
        stateChangeCallback(false)
    }

    override suspend fun deactivate() {
        //no-op
    }

    override fun isActivated(): Boolean = false
}
