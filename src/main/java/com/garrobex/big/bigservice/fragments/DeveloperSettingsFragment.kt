/*
 * Builds a developer settings screen that shows tunnel, registration, address, DNS, app policy and
 * network details as read-only summaries. It also offers controls for log level, stats logging
 * interval, tunnel packet diagnostics and launcher widget tests. Services come from
 * ComponentHolder in onCreatePreferences, which must run before any listener or onPause uses them.
 * The diagnostics and stats interval choices are held in fields and reach the service only when
 * the screen pauses. At that point the current settings are rebuilt with these choices and the IDS
 * service state, and the result is applied.
 */
package com.garrobex.big.bigservice.fragments

import android.net.ConnectivityManager
import android.os.Bundle
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceManager
import com.garrobex.big.bigservice.BigStringResources
import com.garrobex.big.bigservice.ServiceManager
import com.garrobex.big.bigservice.ShortcutResources
import com.garrobex.big.bigservice.core.CoreConnector
import com.garrobex.big.bigservice.tunnelStats
import com.garrobex.big.bigservice.injection.ComponentHolder
import com.garrobex.big.bigservice.util.Ln
import com.garrobex.big.bigservice.util.LifecycleLogger
import com.garrobex.big.bigservice.widget.LauncherWidgetManager
import com.garrobex.big.core.DecodeLevel
import config.SettingsBuilder
import ids.IdServiceState
import kotlin.time.Duration

class DeveloperSettingsFragment : PreferenceFragmentCompat() {

    private lateinit var widgetManager: LauncherWidgetManager
    private lateinit var coreConnector: CoreConnector
    private lateinit var serviceManager: ServiceManager
    /**
     * Capture duration chosen through the diagnostics entry; null means none was chosen. It is
     * never cleared here, so every later pause reapplies it.
     */
    private var tunnelStats: Duration? = null
    /**
     * Set true only together with tunnelStats; picks FULL over SUMMARY decoding in onPause.
     */
    private var fullPacketDecode = false
    /**
     * Pending stats log interval applied in onPause; holds DEFAULT_VALUE until it is read from
     * settings.
     */
    private var statsLogInterval = DEFAULT_VALUE

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // Components must be available here; otherwise the lateinit fields stay unset and reading
        // serviceManager just below throws.
        ComponentHolder.getComponents()?.let {
            serviceManager = it.serviceUtilities()
            widgetManager = it.launcherWidgetManager()
            coreConnector = it.coreConnector()
        }
        statsLogInterval = serviceManager.settings.statsLogInterval.toInt()
        setPreferencesFromResource(ShortcutResources.big_developer_settings, rootKey)
        val logsPref = findPreference<ListPreference>(LOG_LEVEL_KEY)
        // List values are offset by 2 from Ln levels, so choosing "1" sets Ln.logLevel to 3.
        // Returning false tells the preference library not to store the new value, so only the
        // live log level changes.
        logsPref?.setOnPreferenceChangeListener { preference, value ->
            Ln.logLevel = value.toString().toInt() + 2
            false
        }

        findPreference<Preference>(TUNNEL_DIAGNOSTICS_KEY)?.setOnPreferenceClickListener {
            Ln.i("DeveloperSettings: Tunnel diagnostics click")
            // Diagnostics can be armed only once per fragment instance, since tunnelStats is never
            // reset.
            if (tunnelStats == null) {
                // A null duration from the tunnel controller makes this take a core dump instead
                // of arming packet diagnostics.
                serviceManager.tunnelController.tunnelStats?.let { stats ->
                    val capture = context?.getString(
                        BigStringResources.big_tunnel_packet_diagnostics_enabled,
                        stats.inWholeMinutes
                    )
                    tunnelStats = stats
                    fullPacketDecode = true
                    Toast.makeText(requireContext(), capture, Toast.LENGTH_LONG).show()
                } ?: run {
                    coreConnector.generateCoredump()
                    Toast.makeText(
                        requireContext(),
                        "Tunnel inactive - core diagnostics collected",
                        Toast.LENGTH_LONG
                    ).show()
                }

            } else {
                Toast.makeText(requireContext(), "Packet Diagnostics Already Active.", Toast.LENGTH_LONG).show()
            }
            true
        }

        val sharedPrefs = PreferenceManager.getDefaultSharedPreferences(requireContext())
        // A stored string wins; otherwise the index comes from the live level, so level 4 selects
        // index 2.
        sharedPrefs.getString(LOG_LEVEL_KEY, null)
            ?.let {
                logsPref?.value = it
            }
            ?: run { logsPref?.setValueIndex(Ln.logLevel - 2) }

        // Both widget entries only post test actions to the widget manager.
        findPreference<Preference>(TEST_WIDGET_KEY)?.setOnPreferenceClickListener {
            widgetManager.postWidgetUpdateTest()
            true
        }

        findPreference<Preference>(DESTROY_LAUNCHER_WIDGET_KEY)?.setOnPreferenceClickListener {
            widgetManager.postWidgetDestroyTest()
            true
        }

        // The cast requires this key to exist as a ListPreference in the resource.
        val logIntervalPref = findPreference<Preference>(STATS_LOG_INTERVAL_KEY) as ListPreference
        logIntervalPref.value = statsLogInterval.toString()
        // Returning true lets the list show the new choice, while the field holds it until onPause
        // applies it.
        logIntervalPref.setOnPreferenceChangeListener { _, newValue ->
            statsLogInterval = newValue.toString().toInt()
            true
        }

        val userIdPref = findPreference<Preference>(USERID_KEY)
        // With no stored activation info, the summary is set to null and shows nothing.
        val activateInfo = coreConnector.loadActivateInfo()
        userIdPref?.summary = activateInfo?.userId

        // These summaries are snapshots of the flows' current values, taken once when the screen
        // is built, and are not updated live.
        findPreference<Preference>(STATE_KEY)?.summary = serviceManager.tunnelController.stateFlow.value.toString()

        findPreference<Preference>(REGISTER_INFO_KEY)?.summary = serviceManager.tunnelController.registerInfoFlow.value.toString()

        findPreference<Preference>(ADDRESS4_KEY)?.summary =
            serviceManager.tunnelController.registerInfoFlow.value.addressV4

        findPreference<Preference>(ADDRESS6_KEY)?.summary =
            serviceManager.tunnelController.registerInfoFlow.value.addressV6

        // The arrays use contentToString so that their elements appear, not an identity string.
        findPreference<Preference>(DNS_KEY)?.summary =
            serviceManager.tunnelController.registerInfoFlow.value.dns.contentToString()

        findPreference<Preference>(DNS_SUFFIXES)?.summary =
            serviceManager.tunnelController.registerInfoFlow.value.dnsSuffixes.contentToString()

        findPreference<Preference>(ALWAYSON_KEY)?.summary =
            serviceManager.getStatus().value?.toString()

        // Null app rules show "No Policy".
        findPreference<Preference>(APPS_KEY)?.summary =
            serviceManager.tunnelController.registerInfoFlow.value.appRules?.toString()
                ?: "No Policy"

        val networkCapabilities = ContextCompat.getSystemService(requireContext(), ConnectivityManager::class.java)
        // If the connectivity service or the active network is missing, the summary reads the
        // string "null".
        findPreference<Preference>(NETWORK_KEY)?.summary =
            networkCapabilities?.getNetworkCapabilities(networkCapabilities.activeNetwork).toString()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycle.addObserver(LifecycleLogger())
    }

    override fun onPause() {
        // Starts from the service's current settings, so only the fields set below change.
        val newSettings = SettingsBuilder(serviceManager.settings)
        // IDS state and error code are copied in on every pause; a null error code leaves the
        // builder's value as it was.
        IdServiceState.getInstance(requireContext()).loadSettings().apply {
            newSettings.idsServiceState = idsServiceState
            idsServiceErrorCode?.let { newSettings.idsServiceErrorCode = it.toInt() }
        }
        tunnelStats?.let { stats ->
            val diagLevel = if (fullPacketDecode) DecodeLevel.FULL else DecodeLevel.SUMMARY
            newSettings.setTunnelDiagnostics(stats, diagLevel)
            val capture = getString(
                    BigStringResources.big_tunnel_packet_diagnostics_enabled,
                stats.inWholeMinutes
            )
            Toast.makeText(requireContext(), capture, Toast.LENGTH_LONG).show()
        }
        newSettings.statsLogInterval = statsLogInterval.toLong()
        // Every pause applies a full settings object, even when nothing was changed on this
        // screen.
        serviceManager.applySettings(newSettings.build())
        super.onPause()
    }

    companion object {
        /**
         * Keys must match those in the big_developer_settings resource. findPreference returns
         * null for an unmatched key, and every lookup above except the stats interval one then
         * skips its work.
         */
        const val LOG_LEVEL_KEY = "log_level"
        const val TUNNEL_DIAGNOSTICS_KEY = "tunnel_diagnostics"
        const val TEST_WIDGET_KEY = "test_widget"
        const val DESTROY_LAUNCHER_WIDGET_KEY = "destroy_launcher_widget"
        const val STATS_LOG_INTERVAL_KEY = "stats_log_interval"
        const val USERID_KEY = "user_id"
        const val STATE_KEY = "state"
        const val REGISTER_INFO_KEY = "register_info"
        const val ADDRESS4_KEY = "v4_address"
        const val ADDRESS6_KEY = "v6_address"
        const val DNS_KEY = "dns_addresses"
        const val DNS_SUFFIXES = "dns_suffixes"
        const val ALWAYSON_KEY = "always_on"
        const val APPS_KEY = "app_policy"
        const val NETWORK_KEY = "network_capabilities"
        /**
         * Initial stats log interval until onCreatePreferences reads the stored one.
         */
        const val DEFAULT_VALUE = 0
    }
}
