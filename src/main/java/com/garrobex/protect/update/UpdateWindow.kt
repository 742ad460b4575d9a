package com.garrobex.protect.update

/**
 * Default in-app update time windows, in days. A "debug.<name>" system property can only shorten
 * them (see InAppUpdateManager.getUpdateWindowDays).
 */
enum class UpdateWindow(val days: Int) {
    DAYS_FOR_FLEXIBLE_UPDATE_LOW_PRIORITY(30),
    DAYS_FOR_IMMEDIATE_UPDATE_LOW_PRIORITY_MAX(60),
    UPDATE_PREFERENCE_TIMEOUT_FOR_CHECKING_UPDATES(1)
}
