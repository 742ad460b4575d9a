/*
 * Same adapter: the returned lambda ignores its CoroutineScope and just runs block.
 */
package com.garrobex.ues.control.utility

import kotlinx.coroutines.CoroutineScope

fun SuspendBlockCoroutineRunner(block: suspend () -> Unit): suspend CoroutineScope.() -> Unit = { block() }
