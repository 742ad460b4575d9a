/*
 * Any state other than ALLOWED shows the hibernation exemption denied dialog, while ALLOWED just
 * closes the activity.
 */
package com.garrobex.ues.mtd.pillar.system

/**
 * Denial handler for background app settings
 */
internal class BackgroundDeniedHandler(private val activity: BackgroundSettingsActivity)
    : (BackgroundExecutionState) -> Unit {
    override fun invoke(state: BackgroundExecutionState) {
        if (state != BackgroundExecutionState.ALLOWED) {
            activity.viewModel.showHibernationExemptionDeniedDialog()
        } else {
            activity.closeActivity()
        }
    }
}
