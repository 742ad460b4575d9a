package com.garrobex.protect.ui.viewmodel

/**
 * Dialog state of the report-a-problem screen. The order matters to ViewModelStateSwitchMap.
 */
enum class ActivationState {
    NONE,
    LOG_UPLOAD,
    LOG_UPLOAD_ERROR,
    CLOSE_DIALOG_AND_ACTIVITY
}
