/*
 * Performs the same save as the app-context variant: on true, EMMDeviceInfoManager's configuration
 * goes under AppRestrictions, then its MSAL client id is stored; on false, nothing is written.
 */
package com.garrobex.emmdeviceinfolib

import android.content.Context
import com.garrobex.emmdeviceinfolib.utils.StorageUtils

class ConfigSaveCallback (private val context : Context) : (Boolean) -> Unit {
    override fun invoke(status: Boolean) {
        if(status) {
            StorageUtils.saveConfigs(context,
                "AppRestrictions",
                EMMDeviceInfoManager.mAppConfiguration)
            StorageUtils.storeMSALClientId(context, EMMDeviceInfoManager.mMsalClientId)
        }
    }
}
