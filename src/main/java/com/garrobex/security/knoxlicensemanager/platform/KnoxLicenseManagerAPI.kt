/*
 * Defines the contract shared by the license managers. Each activate call reports through its own
 * callback, while stateChangeCallback receives lasting state changes.
 */
package com.garrobex.security.knoxlicensemanager.platform

import android.content.Context

abstract class KnoxLicenseManagerAPI (
    /**
     * Application context
     */
    val context: Context,
    /**
     * VM status change callback
     */
    val stateChangeCallback: (Boolean) -> Unit,
    /**
     * Knox Enterprise License
     */
    var license: String? = null
    ){

    abstract suspend fun activate(callback: (Boolean) -> Unit)
    abstract suspend fun deactivate()
    abstract fun isActivated(): Boolean

}
