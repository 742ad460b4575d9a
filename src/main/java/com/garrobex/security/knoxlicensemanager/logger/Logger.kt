/*
 * Prefixes each message with "VM::" and the caller's simple class name, then passes it to
 * GDLog.DBGPRINTF at the given level, synchronized on this object.
 */
package com.garrobex.security.knoxlicensemanager.logger

import com.solmetro.gd.ndkproxy.GDLog
import kotlin.reflect.KClass

/**
 * Log virtual machine internal
 */
internal object Logger {
    const val INFO = 14
    const val ERROR = 12
    const val WARNING = 13
    /**
     * Callers in this package pass the literal 16, which equals DEBUG.
     */
    const val DEBUG = 16

    @Synchronized
    fun log(level: Int, caller: KClass<*>, text: String) {
        GDLog.DBGPRINTF(level, "VM::${caller.simpleName} $text\n")
    }

    @Synchronized
    fun log(level: Int, caller: KClass<*>, text: String, e: Throwable) {
        GDLog.DBGPRINTF(level, "VM::${caller.simpleName} $text", e)
    }

}
