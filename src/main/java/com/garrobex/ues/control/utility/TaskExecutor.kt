/*
 * Contract for running a suspend callback, with force defaulting to false.
 */
package com.garrobex.ues.control.utility

interface TaskExecutor {
    fun execute(force: Boolean = false, callback: suspend () -> Unit)
}
