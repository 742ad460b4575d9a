/*
 * Builds display settings from uesControl's setting data and posts them to events as AppSettings.
 */
package com.garrobex.protect.ui.viewmodel

import android.content.Context
import android.text.format.DateFormat
import com.garrobex.protect.R
import java.util.Date

class LoadSettingsCoroutine(
    private val viewModel: AppStateViewModel,
    private val context: Context
) {
    fun execute() {
        val settingData = viewModel.uesControl.settingData
        val dateFormatString = context.getString(R.string.activation_date_format)
        // activationDate is read as milliseconds since the epoch and formatted with the pattern
        // from the activation_date_format string resource.
        val dateString =
            DateFormat.format(dateFormatString, Date(settingData.activationDate)).toString()
        viewModel.events.postValue(AppSettings(settingData.debuggingLogEnabled, settingData.tenantId, dateString))
    }
}
