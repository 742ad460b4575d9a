/*
 * Persists small settings in SharedPreferences obtained through a SecureContextWrapper around the
 * caller's context, always in private mode. Every call reopens the named file, so the methods
 * share no state beyond the files themselves. Two files have fixed names and hold one key each,
 * for the device ID and the client ID. Config maps and the help flag go to files named by the
 * caller. Writes use Editor.apply, which updates memory at once and writes to disk asynchronously.
 */
package com.garrobex.emmdeviceinfolib.utils

import android.content.Context
import com.garrobex.emmdeviceinfolib.storage.SecureContextWrapper

class StorageUtils {
    companion object {
        private const val HELP_SHOWN: String = "HELP_SHOWN"

        fun saveConfigs(
            context: Context?,
            prefName: String?,
            appRestrictions: HashMap<String, String?>
        ) {
            // The first apply is Kotlin's scope function on a nullable editor, hence
            // this?.putString; the trailing ?.apply() is Editor.apply. Keys absent from the map
            // keep their old values, and a null value removes its key.
            getSharedPreferences(context, prefName)?.edit().apply {
                for ((key, value) in appRestrictions.iterator()) {
                    this?.putString(key, value)
                }
            }?.apply()
        }

        fun getConfigs(context: Context?, prefName: String?): MutableMap<String, *>? {
            return getSharedPreferences(context, prefName)?.all
        }

        private fun getSharedPreferences(
            context: Context?,
            name: String?
        ) = SecureContextWrapper(context).getSharedPreferences(name, Context.MODE_PRIVATE)

        fun storeMSALDeviceId(context: Context?, prefMSALDeviceId: String?) {
            getSharedPreferences(context, "PrefNameMSALDeviceId")?.edit()?.apply {
                this.putString("PrefMSALDeviceId", prefMSALDeviceId)
            }?.apply()
        }

        /**
         * Returns null when no ID was stored, while the client ID getter further down returns an
         * empty string in that case.
         */
        fun getMSALDeviceIdFromPref(context: Context?): String? {
            return getSharedPreferences(
                context, "PrefNameMSALDeviceId"
            )?.getString("PrefMSALDeviceId", null)
        }

        fun storeMSALClientId(context: Context?, prefMSALClientId: String?) {
            getSharedPreferences(context, "PrefNameMSALClientId")?.edit()?.apply {
                this.putString("PrefMSALClientId", prefMSALClientId)
            }?.apply()
        }

        fun setHelpScreenShown(context: Context?, prefName: String?) {
            getSharedPreferences(context, prefName)?.edit()?.apply {
                this.putBoolean(HELP_SHOWN, true)
            }?.apply()
        }

        fun isHelpScreenShown(context: Context?, prefName: String?): Boolean? {
            return getSharedPreferences(context, prefName)?.getBoolean(HELP_SHOWN, false)
        }

        fun getMSALClientIdFromPref(context: Context?): String? {
            return getSharedPreferences(
                context, "PrefNameMSALClientId"
            )?.getString("PrefMSALClientId", "")
        }

        /**
         * Throws NullPointerException if any lookup yields null. A file passed to
         * setHelpScreenShown keeps its flag unless it has one of these three names.
         */
        fun clearSavedData(context: Context) {
            getSharedPreferences(
                context, "PrefNameMSALDeviceId"
            )!!.edit().clear().apply()
            getSharedPreferences(
                context, "PrefNameMSALClientId"
            )!!.edit().clear().apply()
            getSharedPreferences(
                context, "AppRestrictions"
            )!!.edit().clear().apply()
        }
    }
}
