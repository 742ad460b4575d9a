package com.garrobex.ues.control

import androidx.lifecycle.r0_2

/**
 * Passes handler to a on r0_2.r.p, mirroring c in registerLifecycleObserver.
 */
internal suspend fun unregisterLifecycleObserver(handler: UESLifecycleHandler) {
    val process = r0_2.r
    process.p.a(handler)
}
