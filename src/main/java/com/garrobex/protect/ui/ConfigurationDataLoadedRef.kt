package com.garrobex.protect.ui

import com.garrobex.protect.ui.viewmodel.ConfigurationViewModel

internal class ConfigurationDataLoadedRef(private val receiver: ConfigurationActivity) :
    (ConfigurationViewModel.Settings?) -> Unit {
    override fun invoke(settings: ConfigurationViewModel.Settings?) {
        // A null settings value leaves the debug logging switch as it is.
        if (settings != null) {
            receiver.binding.debugLoggingSwitch.isChecked = settings.debuggingLogEnabled
        }
    }
}
