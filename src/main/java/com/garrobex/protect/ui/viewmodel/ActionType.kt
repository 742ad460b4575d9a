package com.garrobex.protect.ui.viewmodel

/**
 * Dialog shown on the About screen during deactivation. The order matters to ActionTypeSwitchMap.
 */
enum class ActionType {
    NONE,
    ASK_DEACTIVATION,
    DEACTIVATION,
    DEACTIVATION_COMPLETE,
    DEACTIVATION_ERROR
}
