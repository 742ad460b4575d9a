package com.garrobex.protect.ui

import com.garrobex.big.bigservice.activities.ActionRunnable

class EulaConfigurationStatusReference(private val receiver: EulaActivity) : (Boolean) -> Unit {

    override fun invoke(configured: Boolean) {
        receiver.runOnUiThread(ActionRunnable(configured, receiver, 1))
    }
}
