/*
 * Top-level PackageManager helpers, exposed to Java as PlatformAdaptorKt, that each pick the
 * int-flags overload below API 33 and the flags-object overload from TIRAMISU on, keyed on
 * Build.VERSION.SDK_INT. PlatformAdaptor.getAppInfo relies on findApplicationInfo.
 */
@file:JvmName("PlatformAdaptorKt")

package com.garrobex.ues.mtd.pillar.platform

import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.os.Build

// API level 33 and above use the flags-object overloads of PackageManager
@Throws(PackageManager.NameNotFoundException::class)
fun findApplicationInfo(context: Context, packageName: String, flags: Int = PackageManager.GET_META_DATA): ApplicationInfo {
    // The flags Int is widened to Long for ApplicationInfoFlags.of with the same bits;
    // GET_META_DATA is the default.
    return if(Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU)
        context.packageManager.getApplicationInfo(packageName, flags)
    else context.packageManager.getApplicationInfo(packageName, PackageManager.ApplicationInfoFlags.of(flags.toLong()))
}

/**
 * Returns null when no activity in this app's own package handles a MAIN intent with the LAUNCHER
 * category.
 */
fun findApplicationMainActivityInfo(context: Context): ResolveInfo? {
    val packageManager: PackageManager = context.packageManager
    val mainIntent = Intent(Intent.ACTION_MAIN, null)
    mainIntent.addCategory(Intent.CATEGORY_LAUNCHER)
    // Limits resolution to this app's own package, so launcher activities of other apps are not
    // returned.
    mainIntent.setPackage(context.packageName)
    return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU)
        packageManager.resolveActivity(mainIntent, PackageManager.MATCH_ALL)
    else
        packageManager.resolveActivity(mainIntent, PackageManager.ResolveInfoFlags.of(PackageManager.MATCH_ALL.toLong()))

}

fun findIntentResolver(context: Context, target: Intent): Boolean{
    return if(Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU)
        // True when at least one activity resolves the target; 0 passes no extra match flags.
        context.packageManager.queryIntentActivities(target, /* flags = */ 0).size > 0
    else context.packageManager.queryIntentActivities(target, PackageManager.ResolveInfoFlags.of(0L)).size > 0
}
