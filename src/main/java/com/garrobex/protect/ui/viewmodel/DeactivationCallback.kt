/*
 * Turns the deactivation outcome into dialog data. On failure it also resets deactivationHandled,
 * which DeactivateCoroutine set before starting.
 */
package com.garrobex.protect.ui.viewmodel

internal class DeactivationCallback(private val viewModel: AppStateViewModel) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        if (success) {
            viewModel.dialogData.postValue(DialogData(ActionType.DEACTIVATION_COMPLETE, true))
        } else {
            viewModel.deactivationHandled = false
            viewModel.dialogData.postValue(DialogData(ActionType.DEACTIVATION_ERROR, false))
        }
    }
}
