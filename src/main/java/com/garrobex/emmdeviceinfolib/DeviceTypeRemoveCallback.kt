/*
 * Persists the manager's configuration under AppRestrictions on true, then removes deviceType from
 * the in-memory map.
 */
package com.garrobex.emmdeviceinfolib

import android.content.Context
import com.garrobex.emmdeviceinfolib.utils.StorageUtils

class DeviceTypeRemoveCallback(private val context : Context) : (Boolean) -> Unit {
    override fun invoke(status: Boolean) {
        if(status) {
            StorageUtils.saveConfigs(context,
                "AppRestrictions",
                EMMDeviceInfoManager.mAppConfiguration)
        }
        // Runs after the save, so the saved copy keeps deviceType; it also runs when status is
        // false.
        EMMDeviceInfoManager.mAppConfiguration.remove("deviceType")
    }
}
