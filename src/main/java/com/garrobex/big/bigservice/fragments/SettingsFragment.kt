/*
 * Builds the app settings screen from a preference resource, wires each entry to a listener or an
 * intent, and fills summaries from the stored activation info. The dependencies are assigned in
 * onCreatePreferences, and onPause and onResume both rely on serviceManager having been set there.
 * onPause writes the force_tcp choice back through serviceManager.applySettings. onResume
 * refreshes the always-on and lockdown summaries each time the screen returns.
 */
package com.garrobex.big.bigservice.fragments

import android.content.Intent
import java.text.DateFormat
import java.util.Date
import android.os.Bundle
import android.provider.Settings
import androidx.navigation.findNavController
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceManager
import com.garrobex.big.bigservice.BIGVpnService
import com.garrobex.big.bigservice.BigStringResources
import com.garrobex.big.bigservice.ServiceManager
import com.garrobex.big.bigservice.ShortcutResources
import com.garrobex.big.bigservice.activities.ReportAProblemActivity
import com.garrobex.big.bigservice.core.CoreConnector
import com.garrobex.big.bigservice.injection.ComponentHolder
import com.garrobex.big.bigservice.util.LifecycleLogger
import helpers.isDockedBig

class SettingsFragment : PreferenceFragmentCompat() {

    lateinit var serviceManager: ServiceManager

    lateinit var coreConnector: CoreConnector

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // Both lateinit fields are assigned only when getComponents() returns non-null, and both
        // are read later in this method and in onPause and onResume.
        ComponentHolder.getComponents()?.apply {
            serviceManager = b.get()
            coreConnector = e.get()
        }
        setPreferencesFromResource(ShortcutResources.big_app_settings, rootKey)

        findPreference<Preference>("share_logs")?.apply {
            intent = Intent(requireContext(), ReportAProblemActivity::class.java)
        }
        findPreference<Preference>("oss_licenses")?.apply {
            // Each keyed entry here and below shares SettingsPreferenceClickListener but passes
            // its own number, from 0 to 4.
            onPreferenceClickListener = SettingsPreferenceClickListener(this@SettingsFragment, 0)
        }
        findPreference<Preference>("developer_settings")?.apply {
            onPreferenceClickListener =
                SettingsPreferenceClickListener(this@SettingsFragment, 1)
        }
        findPreference<Preference>("tos")?.apply {
            onPreferenceClickListener = SettingsPreferenceClickListener(this@SettingsFragment, 2)
        }
        findPreference<Preference>("privacy_policy")?.apply {
            onPreferenceClickListener = SettingsPreferenceClickListener(this@SettingsFragment, 3)
        }

        val licensePref = findPreference<Preference>("version")
        licensePref?.apply { summary = "2.9.0.8" }

        // The counter is local to this call and captured by the listener, so it restarts at 0
        // whenever the preferences are rebuilt. Clicks one to three raise it to 3; the fourth
        // click and every later one navigate to developer settings.
        var counter = INITIAL_STATE
        licensePref?.apply {
            onPreferenceClickListener = Preference.OnPreferenceClickListener {
                if (counter >= 3) {
                    SettingsFragmentDirections.actionSettingsFragmentToDeveloperSettingsFragment().let {
                        requireView().findNavController().navigate(it)
                    }
                } else {
                    counter++
                }
                // Returning true marks the click as handled.
                true
            }
        }

        findPreference<Preference>("sign_out")?.apply {
            onPreferenceClickListener = SettingsPreferenceClickListener(this@SettingsFragment, 4)
        }

        // activation data
        val info = coreConnector.loadActivateInfo()
        if (info != null) {
            val date = info.timestamp
            findPreference<Preference>("activation_date")?.apply {
                // Date(date) reads the timestamp as milliseconds since the epoch, and the result
                // is formatted in the LONG style of the default locale.
                summary = DateFormat.getDateInstance(DateFormat.LONG).format(Date(date))
            }
        }

        // email
        val emailPreference = findPreference<Preference>("email_address")
        val emailAddress = info?.emailAddress
        // The entry is hidden when there is no info or when the address is null or empty, so a
        // blank summary is never shown.
        if (info == null || emailAddress == null || emailAddress.isEmpty()) {
            emailPreference?.isVisible = false
        } else {
            emailPreference?.apply {
                summary = info.emailAddress
            }
        }

        // tenant id
        if (info != null) {
            val tenantId = info.tenantId
            // Without a tenantId, the summary keeps the value set in the resource.
            if (tenantId != null) {
                findPreference<Preference>("tenant_id")?.apply {
                    summary = tenantId
                }
            }
        }

        // show legal/account links when docked
        val isDockedRole = requireContext().isDockedBig
        // This only makes the two entries visible; when the device is not docked, their visibility
        // stays as the resource sets it.
        if (isDockedRole) {
            findPreference<Preference>("legal")?.apply {
                if (!isVisible) {
                    isVisible = true
                }
            }
            findPreference<Preference>("account")?.apply {
                if (!isVisible) {
                    isVisible = true
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // LifecycleLogger observes the fragment's own lifecycle, not the view's.
        lifecycle.addObserver(LifecycleLogger())
    }

    override fun onPause() {

        // load new settings for save
        val oldSettings = serviceManager.settings
        val context = requireContext()
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        // If force_tcp was never stored, the current forceTcp is kept instead of being
        // overwritten with false.
        val forceTcp = if (sharedPreferences.contains("force_tcp")) {
            sharedPreferences.getBoolean("force_tcp", false)
        } else {
            oldSettings.forceTcp
        }
        // Only forceTcp changes; copy keeps every other setting as it was.
        val newSettings = oldSettings.copy(
            forceTcp = forceTcp
        )
        // This runs on every pause, before super.onPause(), even when nothing has changed.
        serviceManager.applySettings(newSettings)
        super.onPause()
    }

    override fun onResume() {
        // One intent to the system VPN settings serves both entries, and FLAG_ACTIVITY_NEW_TASK
        // starts that screen in a new task.
        val intent = Intent(Settings.ACTION_VPN_SETTINGS).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        findPreference<Preference>("always_on")?.apply {
            setIntent(intent)
            // A null status value counts as disabled, because only an exact true gives the enabled
            // text.
            summary = when (serviceManager.getStatus().value == true) {
                true -> getString(BigStringResources.big_enabled)
                false -> getString(BigStringResources.big_disabled)
            }
        }
        findPreference<Preference>("lockdown_mode")?.apply {
            setIntent(intent)
            summary =
                if (BIGVpnService.instance?.isLockdownEnabled() == true) {
                    getString(BigStringResources.big_enabled)
                } else {
                    getString(BigStringResources.big_disabled)
                }
        }
        super.onResume()
    }

    companion object {
        /**
         * Starting value for the version-click counter.
         */
        const val INITIAL_STATE = 0
    }

}
