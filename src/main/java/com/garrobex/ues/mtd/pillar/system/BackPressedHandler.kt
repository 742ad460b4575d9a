package com.garrobex.ues.mtd.pillar.system

import androidx.activity.OnBackPressedCallback

/**
 * Back pressed handler for background app settings
 */
internal class BackPressedHandler(private val activity: BackgroundSettingsActivity) : (OnBackPressedCallback) -> Unit {
    /**
     * The callback argument is ignored and back handling is left entirely to the activity.
     */
    override fun invoke(callback: OnBackPressedCallback) {
        activity.handleBackPressed()
    }
}
