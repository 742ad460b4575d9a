/*
 * Reads a JSON array of connector entries into flags and MSAL settings, then loads the app's
 * managed restrictions into appConfiguration through
 * ApplicationRestrictions.getApplicationRestrictions. INTUNE entries set the Intune flag, the MSAL
 * client id and the authority; UEM entries set the UEM flag and, by activationType, the MDM or
 * DYNAMICS flag. The two validity properties combine these flags with values in appConfiguration,
 * and init checks them last to record a preference under ApplicationRestrictions.PREFS_NAME. All
 * work happens in the constructor, and a JSONException at any step is logged and stops the rest,
 * leaving later state at its defaults.
 */
package com.garrobex.emmdeviceinfolib.data

import android.content.Context
import android.content.RestrictionsManager

import com.garrobex.emmdeviceinfolib.handlers.ApplicationRestrictions
import com.garrobex.emmdeviceinfolib.utils.EMMLog
import com.garrobex.emmdeviceinfolib.utils.StorageUtils
import com.garrobex.emmdeviceinfolib.utils.Utils
import com.microsoft.identity.common.internal.util.StringUtil

import org.json.JSONArray
import org.json.JSONException

class ConfigDataParser(json: String?, context: Context?) {
    var isIntuneConnectorTypeEnabled = false
    var isUEMConnectorTypeEnabled = false
    var isUEMMDMActivationTypeEnabled = false
    var isUEMDYNAMICSActivationTypeEnabled = false
    /**
     * Filled only when parsing reaches the restrictions step, and the MSAL fields only when an
     * INTUNE entry is present; until then the configuration is empty and the client id blank.
     * Reading msalAuthority before that throws UninitializedPropertyAccessException.
     */
    var appConfiguration: HashMap<String, String?> = HashMap()
    var msalClientId: String = ""
    lateinit var msalAuthority: String


    init {
        try {
            val jsonArray = JSONArray(json)
            val length = jsonArray.length()
            // Entries are handled in order and flags are only ever set to true, so with several
            // INTUNE entries the last one's client id and authority win.
            for (i in 0 until length) {
                val jsonObject = jsonArray.getJSONObject(i)
                // An entry whose type matches neither constant, including one with no type, is
                // ignored.
                val type = jsonObject.optString("type")
                if (type == INTUNE) {
                    isIntuneConnectorTypeEnabled = true
                    // Throws JSONException when "configuration" is absent. That skips the rest of
                    // init, leaving appConfiguration empty.
                    val configuration = jsonObject.getJSONObject("configuration")
                    msalClientId = configuration.optString("clientId")
                    // authorityUrl stays null unless the key exists, so Utils.getMSALAuthorityURL
                    // is called with null for configurations without it.
                    var authorityUrl: String? = null
                    if (configuration.has("authorityUrl")) {
                        authorityUrl = configuration.optString("authorityUrl")
                    }
                    EMMLog.d(this, "Obtained MSAL Authority Url $authorityUrl")
                    msalAuthority = Utils.getMSALAuthorityURL(authorityUrl)
                    EMMLog.d(this, "Concluded MSAL Authority Url $msalAuthority")
                } else if (type == UEM) {
                    isUEMConnectorTypeEnabled = true
                    // Each entry sets at most one activation flag, but separate UEM entries can
                    // leave both the MDM and DYNAMICS flags true.
                    val activationType = jsonObject.optString("activationType")
                    if (activationType == MDM) {
                        isUEMMDMActivationTypeEnabled = true
                    }
                    if (activationType == DYNAMICS) {
                        isUEMDYNAMICSActivationTypeEnabled = true
                    }
                }
            }
            // Restrictions are read only after the whole array parsed without error, because a
            // JSONException jumps straight to the catch.
            val restrictionsManager =
                context?.getSystemService(Context.RESTRICTIONS_SERVICE) as RestrictionsManager
            val applicationRestrictions = restrictionsManager.applicationRestrictions
            val manifestRestrictions = restrictionsManager
                .getManifestRestrictions(context?.applicationContext?.packageName)
            appConfiguration = ApplicationRestrictions.getApplicationRestrictions(
                applicationRestrictions,
                manifestRestrictions
            )
            EMMLog.d(this, "ConfigDataParser appConfiguration=$appConfiguration")
            // Example: an INTUNE entry plus a restriction intunedeviceid="d1" makes the Intune
            // check true, and the preference is set if not already present; if neither check
            // passes nothing is stored.
            if (isIntuneAppConfigurationValid || isUEMMDMAppConfigurationValid) {
                // Once the app is in a valid managed state (Intune or UEM),
                // record that the initial app restrictions setup happened.
                val settingExist = StorageUtils.isHelpScreenShown(context, ApplicationRestrictions.PREFS_NAME)
                if (settingExist == false) {
                    StorageUtils.setHelpScreenShown(context, ApplicationRestrictions.PREFS_NAME)
                }
            }
        } catch (e: JSONException) {
            EMMLog.e(this, "Error: in ConfigDataParser " + e.message)
        }
    }

    /**
     * True only when an INTUNE entry was seen and intuneDeviceId holds a non-empty value; a
     * {{deviceid}} placeholder never reaches the map, so it reads as absent.
     */
    val isIntuneAppConfigurationValid: Boolean get() {
        val userId = appConfiguration[ApplicationRestrictions.KEY_INTUNEDEVICEID]
        if (isIntuneConnectorTypeEnabled && !StringUtil.isEmpty(userId)) {
            EMMLog.d(this, "Valid AppConfig. intunedeviceid=$userId")
            return true
        }
        EMMLog.d(this, ApplicationRestrictions.KEY_APPCONFIG_INTUNEDEVICEID + " does not exist in app config.")
        return false
    }

    /**
     * A UEM entry with DYNAMICS activation alone fails here; MDM activation and a non-placeholder
     * uemPerimeterId are both required.
     */
    val isUEMMDMAppConfigurationValid: Boolean get() {
        val uemPerimeterId = appConfiguration[ApplicationRestrictions.KEY_UEMPERIMETERID]
        if (isUEMConnectorTypeEnabled && isUEMMDMActivationTypeEnabled && !StringUtil.isEmpty(
                uemPerimeterId
            )
        ) {
            EMMLog.d(this, "Valid UEM AppConfig. ${ApplicationRestrictions.KEY_UEMPERIMETERID}=$uemPerimeterId")
            return true
        }
        EMMLog.d(this, ApplicationRestrictions.KEY_UEMPERIMETERID + " does not exist in app config.")
        return false
    }

    companion object {
        private const val UEM = "UEM"
        private const val INTUNE = "INTUNE"
        private const val DYNAMICS = "DYNAMICS"
        private const val MDM = "MDM"
    }
}
