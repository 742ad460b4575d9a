/*
 * Copies loaded AppSettings into the About screen's views: the activation date, app version and
 * tenant id texts, and the debug log checkbox.
 */
package com.garrobex.protect.ui

import com.garrobex.protect.ui.viewmodel.AppSettings

class AboutDataLoadedReference(private val receiver: AboutActivity) : (AppSettings?) -> Unit {

    override fun invoke(settings: AppSettings?) {
        // A null settings value leaves every view as it was.
        settings?.let {
            receiver.binding.apply {
                activationDateText.text = it.activationDate
                appVersionText.text = it.appVersion
                tenantIdText.text = it.tenantId
                debugLogCheckBox.isChecked = it.debuggingLogEnabled
            }
        }
    }
}
