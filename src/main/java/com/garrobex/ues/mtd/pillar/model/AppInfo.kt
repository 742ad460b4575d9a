/*
 * Identifies an app by package name; display name and icon may be null.
 */
package com.garrobex.ues.mtd.pillar.model

import android.graphics.drawable.Drawable

data class AppInfo(
    val packageName: String,
    val name: String? = null,
    val icon: Drawable? = null
)
