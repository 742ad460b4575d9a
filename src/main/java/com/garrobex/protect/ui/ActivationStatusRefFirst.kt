/*
 * Passes each ActivationStatus it receives to ActivationActivity.handleActivationStatus, together
 * with the activity it holds.
 */
package com.garrobex.protect.ui

import com.garrobex.ues.control.model.ActivationStatus

internal class ActivationStatusRefFirst(private val receiver: ActivationActivity) :
    (ActivationStatus) -> Unit {
    override fun invoke(p0: ActivationStatus) {
        ActivationActivity.handleActivationStatus(receiver, p0)
    }
}
