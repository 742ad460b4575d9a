package com.garrobex.big.bigservice.fragments

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.garrobex.big.bigservice.IdResourceIds

/** The settings screen's navigation actions. */
class SettingsFragmentDirections private constructor() {
    companion object {
        fun actionSettingsFragmentToDeveloperSettingsFragment(): NavDirections =
            ActionOnlyNavDirections(IdResourceIds.action_settingsFragment_to_developerSettingsFragment)
    }
}
