/*
 * Routes a tapped threat-row action to the main activity: toggles go to the view model with the
 * "is_checked" value, and update, system-info and disconnect actions open
 * ThreatDescriptionActivity. The remaining types call activity helpers, and anything unmatched is
 * logged as a warning.
 */
package com.garrobex.ues.mtd.pillar.ui

import android.util.Log

import com.garrobex.ues.mtd.pillar.ui.widget.ThreatAction

/**
 * Implements the same function type as ThreatAction.execute, so an instance can be assigned
 * directly as a row's callback.
 */
class MainActivityThreatActionHandler(private val activity: MTDMainActivity) : (ThreatAction.Type, HashMap<String, String>?) -> Unit {

    override fun invoke(type: ThreatAction.Type, data: HashMap<String, String>?) {
        when (type) {
            ThreatAction.Type.TOGGLE_SAFE_WIFI -> {
                // The checked value stays a nullable String, and it is null when data is null or
                // lacks the key.
                activity.viewModel.toggleSafeWifi(data?.get(ThreatAction.ACTION_DATA_IS_CHECKED), activity)
            }

            ThreatAction.Type.TOGGLE_MESSAGE_SCANNING -> {
                activity.viewModel.toggleMessageScanning(data?.get(ThreatAction.ACTION_DATA_IS_CHECKED), activity)
            }

            ThreatAction.Type.UPDATE_OS,
            ThreatAction.Type.UPDATE_DEV_OPTION,
            ThreatAction.Type.UPDATE_SCREEN_LOCK,
            ThreatAction.Type.UPDATE_ENCRYPTION,
            ThreatAction.Type.UPDATE_SECURITY_PATCH ,
            ThreatAction.Type.SHOW_SYSTEM_APP_INFO -> {
                // These types share one description screen keyed only by type, so any row data is
                // dropped.
                activity.startActivity(ThreatDescriptionActivity.createDescriptionIntent(activity, type))
            }

            ThreatAction.Type.ENABLE_KNOX_ATTESTATION -> {
                activity.enableKnoxAttestation()
            }

            ThreatAction.Type.SHOW_APP_INFO -> {
                activity.showAppInfoSetting(data?.get(ThreatAction.ACTION_DATA_PACKAGE_NAME))
            }

            ThreatAction.Type.SHOW_MESSAGES -> {
                activity.viewModel.showMessageActivity()
            }

            ThreatAction.Type.DISCONNECT_WIFI,
            ThreatAction.Type.DISCONNECT_NETWORK -> {
                // Unlike the group above, the row data is forwarded, so keys such as network type
                // or Wi-Fi SSID reach the description screen.
                activity.startActivity(ThreatDescriptionActivity.createDescriptionIntent(activity, type, data))
            }

            else -> {
                // Every enum value except NONE has a branch above, so only NONE reaches this log.
                activity.logger.log(Log.WARN, activity.javaClass.simpleName, "invalid action type $type")
            }
        }
    }
}
