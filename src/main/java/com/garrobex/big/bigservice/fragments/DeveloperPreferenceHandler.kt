/*
 * Acts as both the click listener and the change listener for developer preferences, and
 * onActionId decides what a click does: 0 opens a diagnostics dialog, 1 starts WidgetActivity and
 * any other value destroys the owner's launcherWidget. A change parses the new value as an integer
 * and stores it as the owner's statsLogInterval.
 */
package com.garrobex.big.bigservice.fragments

import android.content.Intent
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.preference.Preference
import com.garrobex.big.bigservice.IdResourceIds
import com.garrobex.big.bigservice.LayoutIds
import com.garrobex.big.bigservice.activities.WidgetActivity

data class DeveloperPreferenceHandler (val owner: DeveloperSettingsFragment, val onActionId: Int) :
    Preference.OnPreferenceClickListener, Preference.OnPreferenceChangeListener {
    public override fun onPreferenceClick (preferenceClicked: Preference): Boolean {
        when (onActionId) {
            0 -> {
                val builder = AlertDialog.Builder(owner.requireContext())
                builder.setTitle("Tunnel Packet Diagnostics"
)
                val inflater = owner.getLayoutInflater()
                val container = owner.container
                val layout = inflater.inflate(LayoutIds.big_tunnel_diagnostics_alert, container, false)
                builder.setView(layout)
                val dialog = builder.create()
                dialog.show()
                // One ClickHandler, which holds the dialog, serves all four interval choices. The
                // views are looked up on the inflated layout passed to setView, so they can be
                // found after show().
                val listener = ClickHandler(0, owner, dialog)
                layout.findViewById<TextView>(IdResourceIds.diagnostics_alert_1_min).setOnClickListener(listener)
                layout.findViewById<TextView>(IdResourceIds.diagnostics_alert_5_min).setOnClickListener(listener)
                layout.findViewById<TextView>(IdResourceIds.diagnostics_alert_10_min).setOnClickListener(listener)
                layout.findViewById<TextView>(IdResourceIds.diagnostics_alert_disable).setOnClickListener(listener)
                layout.findViewById<CheckBox>(IdResourceIds.big_diagnostic_decode_level_checkbox).setOnCheckedChangeListener(CheckedChangeDispatcher(owner, 0))
            }
            1 -> {
                val requireContext = owner.requireContext()
                val intent = Intent(requireContext, WidgetActivity::class.java)
                owner.startActivity(intent)
            }
            else -> {
                val wm = owner.launcherWidget
                val requireContext = owner.requireContext()
                wm.destroy(requireContext)
            }
        }
        // Returning false means the click is not marked as handled, so the preference's default
        // click handling still runs.
        return false
    }

    public override fun onPreferenceChange (preferenceChanged: Preference, newPrefSaved: Any?): Boolean {
        // A null or non-String value fails this cast, and parseInt throws on a non-numeric string:
        // "30" gives 30, but "abc" throws NumberFormatException.
        val newPrefSavedString = newPrefSaved as String
        val newPrefSavedInteger = java.lang.Integer.parseInt(newPrefSavedString)
        owner.statsLogInterval = newPrefSavedInteger
        // True lets the preference keep the new value.
        return true
    }
}
