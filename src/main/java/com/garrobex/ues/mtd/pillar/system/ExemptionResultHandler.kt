/*
 * Maps a hibernation exemption grant result to the next step. ALLOWED closes with a feature
 * status, and any other state shows the hibernation instructions dialog.
 */
package com.garrobex.ues.mtd.pillar.system

import com.garrobex.ues.mtd.pillar.model.feature.FeatureStatus

/**
 * Grant exemption result handler for background app settings
 */
internal class ExemptionResultHandler(private val activity: BackgroundSettingsActivity)
    : (BackgroundExecutionState) -> Unit {
    override fun invoke(state: BackgroundExecutionState) {
        if (state == BackgroundExecutionState.ALLOWED) {
            if (activity.isBatteryExemptionSet()) {
                activity.featureControlAndClose(FeatureStatus.ENABLED)
            } else {
                // Hibernation is exempt but battery optimization is not, so the feature is
                // recorded as USER_DISABLED.
                activity.featureControlAndClose(FeatureStatus.USER_DISABLED)
            }
        } else {
            activity.showHibernationExemptionInstructionsDialog()
        }
    }
}
