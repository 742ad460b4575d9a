package com.garrobex.ues.mtd.pillar.system

/**
 * Dialogs type handler for background app settings
 */
internal class DialogsTypeHandler(activity: BackgroundSettingsActivity)
    : (BackgroundSettingsViewModel.Dialogs) -> Unit by activity::handleDialogsType
