/*
 * Describes an action attached to a threat row, with a type, optional string data keyed by the
 * ACTION_DATA constants, a button label, and an optional callback.
 */
package com.garrobex.ues.mtd.pillar.ui.widget

class ThreatAction @JvmOverloads constructor(
    val type: Type = Type.NONE,
    val data: HashMap<String, String>? = null
) {
    var label: String? = null
    /**
     * When set, it receives this action's type and data, matching the signature
     * MainActivityThreatActionHandler implements.
     */
    var execute: ((Type, HashMap<String, String>?) -> Unit)? = null

    enum class Type {
        NONE,
        SHOW_APP_INFO,
        SHOW_MESSAGES,
        UPDATE_DEV_OPTION,
        UPDATE_ENCRYPTION,
        UPDATE_OS,
        UPDATE_SECURITY_PATCH,
        UPDATE_SCREEN_LOCK,
        TOGGLE_SAFE_WIFI,
        TOGGLE_MESSAGE_SCANNING,
        DISCONNECT_WIFI,
        DISCONNECT_NETWORK,
        ENABLE_KNOX_ATTESTATION,
        SHOW_SYSTEM_APP_INFO,
    }

    companion object {
        const val ACTION_DATA_NETWORK_TYPE = "network_type"
        const val ACTION_DATA_WIFI_SSID = "wifi_ssid"
        const val ACTION_DATA_PACKAGE_NAME = "package_name"
        const val ACTION_DATA_IS_CHECKED = "is_checked"
    }
}
