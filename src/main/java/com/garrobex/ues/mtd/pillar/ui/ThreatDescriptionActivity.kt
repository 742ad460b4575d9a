/*
 * Shows an explanation screen for one threat kind, picked by the ThreatAction.Type ordinal in the
 * intent, with a button that opens a matching system screen. createDescriptionIntent builds that
 * intent. onCreate reads it and loads the string map only for the two network types. It then sets
 * the toolbar title, the title and body text, and the button target, in that order. Each step
 * switches on the same ordinal, so an ordinal with no branch gets the widget title, a logged
 * warning with the inflated text left as is, and a button with no listener. Tapping the button
 * starts the target screen and closes this one.
 */
package com.garrobex.ues.mtd.pillar.ui

import android.app.admin.DevicePolicyManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.View
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import com.garrobex.ues.mtd.pillar.R
import com.garrobex.ues.mtd.pillar.databinding.ActivityThreatDescriptionBinding
import com.garrobex.ues.mtd.pillar.platform.findIntentResolver
import com.garrobex.ues.mtd.pillar.ui.widget.ThreatAction
import com.garrobex.ues.mtd.pillar.utility.MTDPillarLogger

internal class ThreatDescriptionActivity : AppCompatActivity() {

    /**
     * Assigned first in onCreate; every other method reads it, so none may run before that or the
     * lateinit access throws.
     */
    private lateinit var binding: ActivityThreatDescriptionBinding

    private val logger = MTDPillarLogger()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityThreatDescriptionBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)

        // A missing extra yields -1, which matches no enum ordinal since ordinals start at 0, so
        // it takes the fallback branches.
        val threatType = intent.getIntExtra(EXTRA_THREAT_TYPE, -1)
        var extraData: HashMap<*, *>? = null
        // Only the two network types carry a map; every other type reaches configureDescription
        // with null, which its branches do not read.
        if (threatType == ThreatAction.Type.DISCONNECT_NETWORK.ordinal ||
            threatType == ThreatAction.Type.DISCONNECT_WIFI.ordinal) {
            extraData = getNetworkAndWifiExtraData()
        }

        supportActionBar?.let {
            configureActionBar(it, threatType)
        }

        // configureNextAction touches only the button's visibility and listener, so the label set
        // here stays.
        configureDescription(threatType, extraData)
        configureNextAction(threatType)
    }

    /**
     * Sends Up through the back dispatcher so any registered back callbacks apply, and returns
     * true to mark the event handled.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressedDispatcher.onBackPressed()
        return true
    }

    private fun configureActionBar(actionBar: ActionBar, threatType: Int) {
        supportActionBar?.title = getActionBarTitle(threatType)
        with(actionBar) {
            setHomeButtonEnabled(false)
            setDisplayHomeAsUpEnabled(false)
            setDisplayShowHomeEnabled(true)
        }
    }

    private fun configureDescription(threatType: Int, extraData: HashMap<*, *>?) {
        // Each known type picks three string resources for title, body and button label; the two
        // network types build their text from extraData instead.
        when (threatType) {
            ThreatAction.Type.UPDATE_DEV_OPTION.ordinal -> {
                displayInfo(
                    R.string.description_title_developer_options,
                    R.string.description_body_developer_options,
                    R.string.description_settings_button
                )
            }
            ThreatAction.Type.UPDATE_ENCRYPTION.ordinal -> {
                displayInfo(
                    R.string.description_title_device_encryption,
                    R.string.description_body_device_encryption,
                    R.string.description_settings_button
                )
            }
            ThreatAction.Type.UPDATE_OS.ordinal -> {
                displayInfo(
                    R.string.device_security_operation_system,
                    R.string.description_body_operating_system,
                    R.string.device_security_check_for_software_updates
                )
            }
            ThreatAction.Type.UPDATE_SECURITY_PATCH.ordinal -> {
                displayInfo(R.string.description_title_security_patch,
                    R.string.description_body_security_patch,
                    R.string.device_security_check_for_software_updates
                )
            }
            ThreatAction.Type.UPDATE_SCREEN_LOCK.ordinal -> {
                displayInfo(
                    R.string.description_title_screen_lock,
                    R.string.description_body_screen_lock,
                    R.string.description_settings_button
                )
            }
            ThreatAction.Type.SHOW_SYSTEM_APP_INFO.ordinal -> {
                displayInfo(
                    R.string.description_title_malicious_system_app,
                    R.string.description_body_malicious_system_app,
                    R.string.description_settings_button
                )
            }
            ThreatAction.Type.DISCONNECT_WIFI.ordinal -> {
                displayWiFiSSID(extraData)
            }
            ThreatAction.Type.DISCONNECT_NETWORK.ordinal -> {
                displayNetworkType(extraData)
            }
            else -> {
                // Unknown ordinals, -1 included, only log, and the views keep whatever text the
                // layout inflated.
                logger.log(Log.WARN, "javaClass", "invalid threat type $threatType")
            }
        }
    }

    private fun configureNextAction(threatType: Int) {
        // With no else branch, an unknown ordinal leaves the button with its inflated visibility
        // and no click listener.
        when (threatType) {
            ThreatAction.Type.UPDATE_DEV_OPTION.ordinal -> {
                handleNextAction(Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS))
            }
            ThreatAction.Type.UPDATE_ENCRYPTION.ordinal,
            ThreatAction.Type.UPDATE_OS.ordinal,
            ThreatAction.Type.UPDATE_SECURITY_PATCH.ordinal -> {
                handleNextAction(Intent(Settings.ACTION_SETTINGS))
            }
            ThreatAction.Type.UPDATE_SCREEN_LOCK.ordinal -> {
                handleNextAction(Intent(DevicePolicyManager.ACTION_SET_NEW_PARENT_PROFILE_PASSWORD))
            }
            ThreatAction.Type.DISCONNECT_WIFI.ordinal -> {
                handleNextAction(Intent(Settings.ACTION_WIFI_SETTINGS))
            }
            ThreatAction.Type.DISCONNECT_NETWORK.ordinal -> {
                handleNextAction(Intent(Settings.ACTION_SETTINGS))
            }
            ThreatAction.Type.SHOW_SYSTEM_APP_INFO.ordinal -> {
                // This Intent has neither action nor component, so whether the button shows is
                // left to findIntentResolver's answer for it.
                handleNextAction(Intent())
            }
        }
    }

    /**
     * Takes string resource ids, not text, and writes title, body and button label together.
     */
    private fun displayInfo(title: Int, body: Int, buttonText: Int) {
        binding.titleText.text = getString(title)
        binding.bodyText.text = getString(body)
        binding.nextButton.text = getString(buttonText)
    }

    /**
     * The title always formats network_type, and the body template is chosen by entry count.
     * Example: {network_type=Cellular} has one entry and gets the plain template, while adding
     * wifi_ssid makes two entries and selects the Wi-Fi template with both values. Any other count
     * leaves the body text unchanged.
     */
    private fun displayNetworkType(extraData: HashMap<*, *>?) {
        binding.nextButton.text = getString(R.string.description_settings_button)
        // Null when the extra is absent, or on API 33 and up when it is empty.
        if (extraData != null) {
            binding.titleText.text = String.format(
                getString(R.string.description_title_network_protection),
                extraData["network_type"])

            when {
                extraData.size == 2 -> {
                    binding.bodyText.text = String.format(
                        getString(R.string.description_body_network_protection_wifi),
                        extraData["network_type"],
                        extraData["wifi_ssid"])
                }
                extraData.size == 1 -> {
                    binding.bodyText.text = String.format(
                        getString(R.string.description_body_network_protection),
                        extraData["network_type"])
                }
            }
        } else {
            binding.titleText.text = getString(R.string.description_title_network_protection_unknown_type)
            binding.bodyText.text = getString(R.string.description_body_network_protection_unknown_type)
        }
    }

    private fun displayWiFiSSID(extraData: HashMap<*, *>?) {
        // A key present with a null value still gives the string "null" here, since toString on a
        // null Any? returns that.
        val wifiSSID = if (extraData != null && extraData.containsKey("wifi_ssid")) {
            extraData["wifi_ssid"].toString()
        } else {
            null
        }

        binding.nextButton.text = getString(R.string.description_settings_button)
        binding.titleText.text = getString(R.string.description_title_safe_wifi)
        // No map, or a map without wifi_ssid, falls back to the generic body with no SSID.
        if (wifiSSID == null) {
            binding.bodyText.text = getString(R.string.description_body_safe_wifi)
        } else {
            // The SSID fills both format arguments of the template.
            binding.bodyText.text = String.format(
                getString(R.string.description_body_safe_wifi_with_ssid), wifiSSID, wifiSSID)
        }
    }

    private fun getActionBarTitle(threatType: Int): String {
        return when (threatType) {
            ThreatAction.Type.DISCONNECT_WIFI.ordinal -> {
                getString(R.string.description_header_safe_wifi)
            }
            ThreatAction.Type.DISCONNECT_NETWORK.ordinal -> {
                getString(R.string.description_header_network_protection)
            }
            ThreatAction.Type.UPDATE_DEV_OPTION.ordinal -> {
                getString(R.string.description_header_developer_options)
            }
            ThreatAction.Type.UPDATE_ENCRYPTION.ordinal -> {
                getString(R.string.description_header_encryption)
            }
            ThreatAction.Type.UPDATE_SCREEN_LOCK.ordinal -> {
                getString(R.string.description_header_screen_lock)
            }
            ThreatAction.Type.UPDATE_OS.ordinal -> {
                getString(R.string.description_header_unsupported_os)
            }
            ThreatAction.Type.UPDATE_SECURITY_PATCH.ordinal -> {
                getString(R.string.description_header_security_patch)
            }
            ThreatAction.Type.SHOW_SYSTEM_APP_INFO.ordinal -> {
                getString(R.string.description_header_malicious_system_app)
            }
            else -> {
                getString(R.string.device_health_widget_title)
            }
        }
    }

    private fun getNetworkAndWifiExtraData(): HashMap<*, *>? {
        // On API 33 and up an empty result counts as absent. The older branch returns
        // an empty map as it is, which displayNetworkType then treats as neither one nor two
        // entries.
        val extraData: HashMap<*, *>? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val data = intent.getSerializableExtra(EXTRA_DATA, HashMap::class.java)
            if (data == null || data.isEmpty()) {
                null
            } else {
                data
            }
        } else {
            val data = intent.getSerializableExtra(EXTRA_DATA)
            // A null extra casts to null; a non-null extra of another type throws
            // ClassCastException.
            data as HashMap<*, *>?
        }
        return extraData
    }

    private fun handleNextAction(intent: Intent) {
        // INVISIBLE rather than GONE keeps the button's space in the layout; the listener is
        // attached whether or not the button shows.
        binding.nextButton.visibility = if (findIntentResolver(this, intent)) View.VISIBLE else View.INVISIBLE
        binding.nextButton.setOnClickListener {
            launchActionActivity(intent)
        }
    }

    private fun launchActionActivity(intent: Intent) {
        startActivity(intent)
        // Finishing after the start removes this screen from the back stack, so returning from the
        // target skips it.
        finish()
    }

    companion object {
        const val EXTRA_THREAT_TYPE = "threatType"
        const val EXTRA_DATA = "extraData"

        /**
         * The default is an empty map, so a caller that omits extraData gets the empty-map
         * handling in getNetworkAndWifiExtraData.
         */
        fun createDescriptionIntent(
            context: Context,
            type: ThreatAction.Type,
            extraData: HashMap<String, String>? = HashMap()): Intent {
            val intent = Intent(context, ThreatDescriptionActivity::class.java)
            // The ordinal, not the name, is stored, so sender and receiver must agree on the
            // enum's order.
            intent.putExtra(EXTRA_THREAT_TYPE, type.ordinal)
            intent.putExtra(EXTRA_DATA, extraData)
            return intent
        }
    }
}
