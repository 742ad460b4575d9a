package com.garrobex.ues.mtd.pillar.system

/**
 * Background execution state change handler for background app settings
 */
internal class BackgroundStateHandler(private val activity: BackgroundSettingsActivity)
    : (BackgroundExecutionState) -> Unit {
    override fun invoke(state: BackgroundExecutionState) {
        // UNKNOWN waits for the user's hibernation decision, RESTRICTED shows the denied dialog,
        // and ALLOWED closes as granted. Any other state is left unhandled.
        when (state) {
            BackgroundExecutionState.UNKNOWN -> {
                // pending a decision by the user for hibernation exemption
                activity.pendingGrantExemptionAndClose()
            }
            BackgroundExecutionState.RESTRICTED -> {
                activity.viewModel.showHibernationExemptionDeniedDialog()
            }
            BackgroundExecutionState.ALLOWED -> {
                activity.grantedExemptionAndClose()
            }
            else -> {} // nothing to do
        }
    }
}
