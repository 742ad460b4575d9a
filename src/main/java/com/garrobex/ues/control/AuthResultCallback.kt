/*
 * Receives an authentication result and forwards the status and result map to control.activate
 * with the caller's callback, then logs that activation was requested.
 */
package com.garrobex.ues.control

import com.garrobex.ues.control.auth.AuthStatus
import com.garrobex.ues.control.model.ActivationStatus

internal class AuthResultCallback(
    private val control: UESControlInternal,
    private val callback: (ActivationStatus) -> Unit
) : ((AuthStatus, HashMap<String, String>) -> Unit) {
    override fun invoke(status: AuthStatus, receivedResult: HashMap<String, String>) {
        control.activate(status, receivedResult, callback)
        control.logger.log(14, UESControl::class, "requested ues activation")
    }
}
