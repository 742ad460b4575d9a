/*
 * Hands an activation status to the view model's callback while synchronized on the view model.
 * Nothing happens when the callback is null.
 */
package com.garrobex.protect.ui.viewmodel

import com.garrobex.ues.control.model.ActivationStatus

internal class NotifyCompletionRefThird(private val receiver: ActivationViewModel) :
    (ActivationStatus) -> Unit {
    override fun invoke(p0: ActivationStatus) {
        synchronized(receiver) {
            receiver.callback?.invoke(p0)
        }
    }
}
