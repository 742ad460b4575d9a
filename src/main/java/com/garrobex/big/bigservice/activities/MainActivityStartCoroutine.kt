/*
 * Launches the VPN-state collection in the given scope, then cancels every notification at once
 * instead of waiting for that coroutine.
 */
package com.garrobex.big.bigservice.activities

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal fun MainActivity.mainActivityStartCoroutine(coroutineScope: CoroutineScope) {
    coroutineScope.launch {
        mainActivityCoroutine()
    }
    notificationHelper.cancelAll()
}
