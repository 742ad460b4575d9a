/*
 * Keeps an optional provider of extra log file paths and passes upload requests to native code,
 * which reports the outcome through a Boolean and String callback. Logger calls ndkInit during its
 * native setup.
 */
package com.garrobex.ues.control.logger

import java.util.concurrent.atomic.AtomicReference

/**
 * Process-wide singleton reached through getInstance(); the upload itself is done in native code.
 */
class LogUploader private constructor() {
    private val provider = AtomicReference<Function0<Collection<String>>>()

    @Synchronized
    external fun ndkInit()

    /**
     * Copies the provider's collection into a fresh list; if no provider is set, the list is
     * empty.
     */
    private fun loadAdditionalFiles(): ArrayList<String> = if (provider.get() != null) {
        ArrayList<String>(provider.get()!!())
    } else {
        ArrayList<String>()
    }

    private external fun uploadLogs(callback: Function2<Boolean, String, Unit>, reason: String?, user: String?, isLatestLog: Boolean)

    /**
     * The AtomicReference lets the provider be replaced from any thread, and the most recent one
     * set is used.
     */
    fun setLogFileProvider(provider: Function0<Collection<String>>) {
        this.provider.set(provider)
    }

    fun uploadLog(isLatestLog: Boolean, reason: String, user: String, callback: Function2<Boolean, String, Unit>) {
        uploadLogs(callback, reason, user, isLatestLog)
    }


    companion object {
        private val logUploaderInstance: LogUploader = LogUploader()

        fun getInstance(): LogUploader = logUploaderInstance
    }
}
