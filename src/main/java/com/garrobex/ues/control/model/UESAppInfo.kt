package com.garrobex.ues.control.model

import android.content.Context

/**
 * Data class holding the app context and entitlement information.
 */
data class UESAppInfo constructor(
        val appContext: Context,
        val entitlementId: String,
        val entitlementVersion: String
)
