/*
 * Reads the debug logging flag from uesControl's setting data and posts it to logEvents as
 * LoggingSettings.
 */
package com.garrobex.protect.ui.viewmodel

internal class DebugLogSettingCoroutine(private val viewModel: LogViewModel) {
    fun execute() {
        val settingData = viewModel.uesControl.settingData
        val config = LoggingSettings(settingData.debuggingLogEnabled)
        viewModel.logEvents.postValue(config)
    }
}
