package com.garrobex.ues.control

import androidx.lifecycle.ProcessLifecycleOwner

/**
 * Removes handler from the process lifecycle, mirroring registerLifecycleObserver.
 */
internal suspend fun unregisterLifecycleObserver(handler: UESLifecycleHandler) {
    val process = ProcessLifecycleOwner.get()
    process.lifecycle.removeObserver(handler)
}
