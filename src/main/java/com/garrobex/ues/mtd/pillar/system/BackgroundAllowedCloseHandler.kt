/*
 * Decides the next step when background settings are closed, given a BackgroundExecutionState. The
 * battery optimization exemption is checked first. Only when it is set does the state choose
 * between enabling the feature and closing, or showing the hibernation exemption instructions.
 */
package com.garrobex.ues.mtd.pillar.system

import android.util.Log

import com.garrobex.ues.mtd.pillar.model.feature.FeatureStatus

/**
 * Close handler for background app settings
 */
internal class BackgroundAllowedCloseHandler(private val activity: BackgroundSettingsActivity)
    : (BackgroundExecutionState) -> Unit {
    override fun invoke(state: BackgroundExecutionState) {
        val isBatteryExemptionSet = activity.isBatteryExemptionSet()
        if (isBatteryExemptionSet) {
            if (state == BackgroundExecutionState.ALLOWED) {
                activity.logger
                    .log(Log.DEBUG, BackgroundSettingsActivity.TAG,
                        "background settings OK - closing")
                activity.featureControlAndClose(FeatureStatus.ENABLED)
            } else {
                activity.showHibernationExemptionInstructionsDialog()
            }
        } else {
            activity.showBatteryOptExemptionInstructionsDialog()
        }
    }
}
