/*
 * Forwards an activation status to the view model's current callback under the view model's lock.
 * With no callback set, the status is dropped.
 */
package com.garrobex.protect.ui.viewmodel

import com.garrobex.ues.control.model.ActivationStatus

internal class NotifyCompletionRefSecond(private val receiver: ActivationViewModel) :
    (ActivationStatus) -> Unit {
    override fun invoke(p0: ActivationStatus) {
        synchronized(receiver) {
            receiver.callback?.invoke(p0)
        }
    }
}
