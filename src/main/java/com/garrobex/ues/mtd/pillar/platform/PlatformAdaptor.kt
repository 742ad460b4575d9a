/*
 * Answers platform questions through the wrapped Context: an installed package's label and icon
 * via findApplicationInfo, whether Build.DEVICE names an ARC build, and whether an active device
 * admin is the profile owner.
 */
package com.garrobex.ues.mtd.pillar.platform

import android.app.admin.DevicePolicyManager
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.os.Build
import java.util.regex.Pattern

class PlatformAdaptor(private val context: Context) {

    @Throws(PackageManager.NameNotFoundException::class)
    fun getAppInfo(packageName: String): Pair<String, Drawable?> {
        val pm = context.packageManager

        val appInfo = findApplicationInfo(context, packageName)

        return Pair(
            pm.getApplicationLabel(appInfo).toString(),
            pm.getApplicationIcon(
                appInfo
            )
        )
    }

    fun isChromebook(): Boolean {
        // matches() needs the whole device name to fit one alternative, so "x_cheets" passes but a
        // bare "cheets" does not.
        return Pattern.compile(ARC_DEVICE_PATTERN).matcher(Build.DEVICE).matches()
    }

    // True when one of the active device admins is the profile owner
    fun isWorkProfile(): Boolean {
        val dpm = context.getSystemService(DevicePolicyManager::class.java) as DevicePolicyManager
        // A null admin list yields false.
        return dpm.activeAdmins?.let { admins ->
            admins.isNotEmpty()
                    && admins.any { admin -> dpm.isProfileOwnerApp(admin.packageName) }
        } ?: false
    }

    companion object {
        // Device names used by ChromeOS ARC builds
        private const val ARC_DEVICE_PATTERN = ".+_cheets|cheets_.+"
    }
}
