/*
 * Intercepts the back gesture and asks the view model for the permission-denied dialog instead of
 * leaving the screen.
 */
package com.garrobex.ues.mtd.pillar.safewifi

import androidx.activity.OnBackPressedCallback

class OnBackPressedHandler(private val activity: SafeWifiPrimerActivity) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        activity.viewModel.showPermissionDeniedDialog()
    }
}
