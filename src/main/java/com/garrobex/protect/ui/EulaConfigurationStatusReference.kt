/*
 * Forwards the configured flag to EulaActivity.onConfigurationStatus on the UI thread, whatever
 * thread calls it.
 */
package com.garrobex.protect.ui

class EulaConfigurationStatusReference(private val receiver: EulaActivity) : (Boolean) -> Unit {

    override fun invoke(configured: Boolean) {
        receiver.runOnUiThread { receiver.onConfigurationStatus(configured) }
    }
}
