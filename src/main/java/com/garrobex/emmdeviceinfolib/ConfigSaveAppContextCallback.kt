/*
 * Saves the app configuration held by EMMDeviceInfoManager under the AppRestrictions key, then
 * stores its MSAL client id, only when invoked with true; false writes nothing.
 */
package com.garrobex.emmdeviceinfolib

import android.content.Context
import com.garrobex.emmdeviceinfolib.utils.StorageUtils

class ConfigSaveAppContextCallback (private val appContext : Context) : (Boolean) -> Unit {
    override fun invoke(status: Boolean) {
        if(status) {
            StorageUtils.saveConfigs(appContext,
                "AppRestrictions",
                EMMDeviceInfoManager.mAppConfiguration)
            StorageUtils.storeMSALClientId(appContext, EMMDeviceInfoManager.mMsalClientId)
        }
    }
}
