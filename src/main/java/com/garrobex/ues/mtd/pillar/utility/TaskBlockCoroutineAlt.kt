package com.garrobex.ues.mtd.pillar.utility

import kotlinx.coroutines.CoroutineScope

/**
 * Suspending function [TaskBlockCoroutineAlt] to invoke the given block from within a coroutine
 */
internal suspend fun CoroutineScope.TaskBlockCoroutineAlt(block: suspend () -> Unit) {
    // Runs inline in the calling coroutine; the receiver scope goes unused.
    block()
}
