package com.garrobex.ues.mtd.pillar.utility

import kotlinx.coroutines.CoroutineScope

/**
 * Suspending function [TaskBlockCoroutine] to invoke the given block from within a coroutine
 */
internal suspend fun CoroutineScope.TaskBlockCoroutine(block: suspend () -> Unit) {
    // Runs inline in the calling coroutine; exceptions from block reach the caller.
    block();
}
