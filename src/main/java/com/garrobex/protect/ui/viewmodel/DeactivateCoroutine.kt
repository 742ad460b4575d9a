/*
 * Starts deactivation through uesControl. It sets deactivationHandled first so that the callback
 * can clear it again on failure.
 */
package com.garrobex.protect.ui.viewmodel

class DeactivateCoroutine(private val viewModel: AppStateViewModel) {

    fun execute() {
        val callback = DeactivationCallback(viewModel)
        viewModel.deactivationHandled = true
        viewModel.uesControl.deactivate(callback)
    }
}
