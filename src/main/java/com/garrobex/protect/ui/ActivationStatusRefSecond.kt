/*
 * Forwards each ActivationStatus to ActivationActivity.handleActivationStatus with the activity
 * given at construction.
 */
package com.garrobex.protect.ui

import com.garrobex.ues.control.model.ActivationStatus

internal class ActivationStatusRefSecond(private val receiver: ActivationActivity) :
    (ActivationStatus) -> Unit {
    override fun invoke(p0: ActivationStatus) {
        ActivationActivity.handleActivationStatus(receiver, p0)
    }
}
