/*
 * Writes tagged log lines through GDLog and wraps the native setup of the logger and the log
 * uploader. initialize starts GDLog, then the native logger, then LogUploader. Both log overloads
 * are synchronized on the single instance, so these calls run one at a time.
 */
package com.garrobex.ues.control.logger

import com.solmetro.gd.ndkproxy.GDLog
import com.solmetro.gd.utils.GDSDKType
import kotlin.reflect.KClass

class Logger private constructor() {
    private external fun ndkInit(useTLS: Boolean)
    private external fun enableDebugLogging(useSyslogLogging: Boolean)

    private fun initializeNDK(useTLS: Boolean) {
        ndkInit(useTLS)
        LogUploader.getInstance().ndkInit()
    }

    @Synchronized
    fun log(level: Int, caller: KClass<*>, text: String) {
        // A call from AuthManager with "x" produces "VM::AuthManager x" followed by a newline; the
        // Throwable overload leaves out the newline.
        GDLog.DBGPRINTF(level, "VM::" + caller.simpleName + " " + text + "\n")
    }

    @Synchronized
    fun log(level: Int, caller: KClass<*>, text: String, e: Throwable) {
        GDLog.DBGPRINTF(level, "VM::" + caller.simpleName + " " + text, e)
    }

    fun enableDebug(useSyslogLogging: Boolean) {
        enableDebugLogging(useSyslogLogging)
    }

    /**
     *  Initializes the GD logging SDK and then the native logger and log uploader.
     */
    fun initialize(useTLS: Boolean) {
        GDLog.initialize(GDSDKType.ESDKTypeHandheld)
        initializeNDK(useTLS)
    }

    companion object {
        const val ERROR: Int = 12
        const val INFO: Int = 14
        const val WARNING: Int = 13
        const val DEBUG: Int = 16

        private val loggerInstance: Logger = Logger()

        fun getInstance(): Logger = loggerInstance
    }
}
