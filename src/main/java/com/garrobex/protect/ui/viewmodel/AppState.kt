package com.garrobex.protect.ui.viewmodel

/**
 * Activation state of the app as the overview sees it.
 */
enum class AppState {
    NONE,
    ACTIVATED,
    DEACTIVATED,
    NOT_ACTIVATED
}
