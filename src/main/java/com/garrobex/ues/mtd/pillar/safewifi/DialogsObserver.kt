/*
 * Forwards every change of the view model's dialog value, null included, to the primer activity's
 * handleDialogsType.
 */
package com.garrobex.ues.mtd.pillar.safewifi

import androidx.lifecycle.Observer

class DialogsObserver(private val activity: SafeWifiPrimerActivity) :
    Observer<SafeWifiViewModel.Dialogs?> {
    override fun onChanged(value: SafeWifiViewModel.Dialogs?) {
        activity.handleDialogsType(value)
    }
}
