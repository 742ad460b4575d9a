package com.garrobex.ues.control

import androidx.lifecycle.r0_2

/**
 * Passes handler to c on r0_2.r.p; unregisterLifecycleObserver uses a.
 */
internal suspend fun registerLifecycleObserver(handler: UESLifecycleHandler) {
    val process = r0_2.r
    process.p.c(handler)
}
