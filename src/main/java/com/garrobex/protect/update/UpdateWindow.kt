package com.garrobex.protect.update

/**
 * In-app update time windows in days; each can be shortened with the system property
 * "debug.<name>" (see InAppUpdateManager.getUpdateWindowDays).
 */
enum class UpdateWindow(val days: Int) {
    DAYS_FOR_FLEXIBLE_UPDATE_LOW_PRIORITY(7),
    DAYS_FOR_IMMEDIATE_UPDATE_LOW_PRIORITY_MAX(30),
    UPDATE_PREFERENCE_TIMEOUT_FOR_CHECKING_UPDATES(1)
}
