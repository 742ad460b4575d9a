package com.garrobex.ues.mtd.pillar.smsscanner

import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * Hands a message text to the native link checker. The verdict arrives later on another thread:
 * [result] becomes true for a safe text, false for a malicious one, and the waiting caller is
 * signalled. It stays null while no verdict has arrived.
 */
internal class ContentChecker {

    @Volatile
    var result: Boolean? = null
        private set

    private var lock: ReentrantLock? = null
    private var resultWaiter: Condition? = null

    fun startCheck(text: String?, messageData: MessageData, lock: ReentrantLock, resultWaiter: Condition) {
        result = null
        this.lock = lock
        this.resultWaiter = resultWaiter
        ndkCheckMessage(text ?: "", messageData.uuid, messageData.sender, messageData.messageType.ordinal)
    }

    /**
     * Invoked from native code with the verdict for the text of the message with this UUID.
     */
    private fun onCheckResult(uuid: String, safe: Boolean) {
        val lock = lock ?: return
        lock.withLock {
            result = safe
            resultWaiter?.signal()
        }
    }

    private external fun ndkCheckMessage(text: String, uuid: String, sender: String?, messageType: Int)
}
