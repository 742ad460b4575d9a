/*
 * Applies loaded logging settings to the configuration screen by setting its debug logging switch
 * from them. A null value leaves the switch as it is.
 */
package com.garrobex.protect.ui

import com.garrobex.protect.ui.viewmodel.LoggingSettings

internal class ConfigurationDataLoadedRef(private val receiver: ConfigurationActivity) :
    (LoggingSettings?) -> Unit {
    override fun invoke(settings: LoggingSettings?) {
        if (settings != null) {
            receiver.binding.debugLoggingSwitch.isChecked = settings.debuggingLogEnabled
        }
    }
}
