/*
 * Calls restartToEula on OverviewActivity only for the DEACTIVATED state; null and every other
 * state are ignored.
 */
package com.garrobex.protect.ui

import com.garrobex.protect.ui.viewmodel.AppState

class OverviewAppStatesReference(private val receiver: OverviewActivity) : (AppState?) -> Unit {

    override fun invoke(appState: AppState?) {
        if (appState == AppState.DEACTIVATED) {
            receiver.restartToEula()
        }
    }
}
