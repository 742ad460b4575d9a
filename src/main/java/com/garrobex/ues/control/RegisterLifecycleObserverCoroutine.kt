package com.garrobex.ues.control

import androidx.lifecycle.ProcessLifecycleOwner

/**
 * Adds handler to the process lifecycle; unregisterLifecycleObserver removes it.
 */
internal suspend fun registerLifecycleObserver(handler: UESLifecycleHandler) {
    val process = ProcessLifecycleOwner.get()
    process.lifecycle.addObserver(handler)
}
