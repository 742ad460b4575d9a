/*
 * Adapts an integer-status callback by converting each value with ActivationStatus.valueOf before
 * forwarding it.
 */
package com.garrobex.ues.control

import com.garrobex.ues.control.model.ActivationStatus

internal class ActivationStatusCallback(private val callback: (ActivationStatus) -> Unit) :
    ((Int) -> Unit) {
    override fun invoke(activationStatusValue: Int) {
        callback(ActivationStatus.valueOf(activationStatusValue))
    }
}
