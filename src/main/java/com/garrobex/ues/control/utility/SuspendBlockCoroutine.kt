/*
 * Adapts a suspend block to a CoroutineScope receiver lambda that ignores the scope.
 */
package com.garrobex.ues.control.utility

import kotlinx.coroutines.CoroutineScope

fun SuspendBlockCoroutine(block: suspend () -> Unit): suspend CoroutineScope.() -> Unit = { block() }
