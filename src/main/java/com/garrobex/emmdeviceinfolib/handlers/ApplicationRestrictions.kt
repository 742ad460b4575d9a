/*
 * Converts managed app restrictions into a map keyed by internal names. For each restriction
 * declared in the manifest, getRestrictionValue takes the bundle value when that key is present
 * and the manifest default otherwise. Five known keys are renamed, each dropped when its value
 * equals its own placeholder; any other key is logged and left out. Bundle keys with no manifest
 * entry are never looked at.
 */
package com.garrobex.emmdeviceinfolib.handlers

import android.content.RestrictionEntry
import android.os.Bundle

import com.garrobex.emmdeviceinfolib.utils.EMMLog

/**
 * The private constructor means the class is never instantiated; it serves only as a holder for
 * its companion members.
 */
class ApplicationRestrictions private constructor() {
    companion object {
        /**
         * KEY_APPCONFIG_* are restriction keys as declared in the manifest and bundle; the other
         * KEY_* names are the map keys their values are stored under, for example aadtenantid
         * becomes azureTenantId.
         */
        const val KEY_AZURETENANTID = "azureTenantId"
        const val KEY_AADUSERID = "aadUserId"
        const val KEY_APPCONFIG_USERID = "userid"
        const val KEY_APPCONFIG_AADTENANTID = "aadtenantid"
        const val KEY_APPCONFIG_UEMPERIMETERID = "uemperimeterid"
        const val KEY_APPCONFIG_AADDEVICEID = "aaddeviceid"
        const val KEY_APPCONFIG_INTUNEDEVICEID = "intunedeviceid"
        const val KEY_UEMPERIMETERID = "uemPerimeterId"
        const val KEY_AADDEVICEID = "aadDeviceId"
        const val KEY_INTUNEDEVICEID = "intuneDeviceId"
        const val PREFS_NAME = "AppRestrictions"

        fun getApplicationRestrictions(
            applicationRestrictions: Bundle?,
            manifestRestrictions: List<RestrictionEntry>
        ): HashMap<String, String?> {
            // Only keys with a non-placeholder value are added; the stored value can still be
            // null, since null never equals a placeholder.
            val appConfigEntryValues = HashMap<String, String?>()
            var value: String?

            // Map known app config keys to their internal names, skipping placeholder defaults
            for (restrictionEntry in manifestRestrictions) {
                // If the manifest declares a key twice, the later entry's value overwrites the
                // earlier one.
                when (restrictionEntry.key) {
                    KEY_APPCONFIG_AADTENANTID -> {
                        value = getRestrictionValue(restrictionEntry, applicationRestrictions, KEY_APPCONFIG_AADTENANTID)
                        if (value == "") {
                            EMMLog.d(this,  "[AppConfig] skipping default value=$value for key=${restrictionEntry.key}")
                        } else {
                            appConfigEntryValues[KEY_AZURETENANTID] = value
                        }
                    }
                    KEY_APPCONFIG_USERID -> {
                        value = getRestrictionValue(restrictionEntry, applicationRestrictions, KEY_APPCONFIG_USERID)
                        // Example: userid "{{userid}}" is skipped, while userid "u1" is stored as
                        // aadUserId="u1".
                        if (value == "{{userid}}") {
                            EMMLog.d(this, "[AppConfig] skipping default value=$value for key=${restrictionEntry.key}")
                        } else {
                            appConfigEntryValues[KEY_AADUSERID] = value
                        }
                    }
                    KEY_APPCONFIG_UEMPERIMETERID -> {
                        value = getRestrictionValue(restrictionEntry, applicationRestrictions, KEY_APPCONFIG_UEMPERIMETERID)
                        if (value == "%perimeterid%") {
                            EMMLog.d(this, "[AppConfig] skipping default value=$value for key=${restrictionEntry.key}")
                        } else {
                            appConfigEntryValues[KEY_UEMPERIMETERID] = value
                        }
                    }
                    KEY_APPCONFIG_AADDEVICEID -> {
                        value = getRestrictionValue(restrictionEntry, applicationRestrictions, KEY_APPCONFIG_AADDEVICEID)
                        if (value == "{{aaddeviceid}}") {
                            EMMLog.d(this, "[AppConfig] skipping default value=$value for key=${restrictionEntry.key}")
                        } else {
                            appConfigEntryValues[KEY_AADDEVICEID] = value
                        }
                    }
                    KEY_APPCONFIG_INTUNEDEVICEID -> {
                        value = getRestrictionValue(restrictionEntry, applicationRestrictions, KEY_APPCONFIG_INTUNEDEVICEID)
                        if (value == "{{deviceid}}") {
                            EMMLog.d(this, "[AppConfig] skipping default value=$value for key=${restrictionEntry.key}")
                        } else {
                            appConfigEntryValues[KEY_INTUNEDEVICEID] = value
                        }
                    }
                    else -> {
                        // Unknown keys are logged with their manifest default, not with any bundle
                        // value.
                        EMMLog.d(this,"[AppConfig] dropped unknown key=${restrictionEntry.key} && value=${restrictionEntry.selectedString}")
                    }
                }
            }
            return appConfigEntryValues
        }

        private fun getRestrictionValue(restrictionEntry: RestrictionEntry, applicationRestrictions: Bundle?, key: String): String? {
            // A bundle value wins over the manifest default even when it is null; Bundle.getString
            // returns null when the key maps to a non-string value.
            return if(applicationRestrictions != null && applicationRestrictions.containsKey(key)) applicationRestrictions.getString(key) else restrictionEntry.selectedString
        }
    }
}
