/*
 * Registers a listener for given message type ids, and sends messages that carry string-map data.
 */
package com.garrobex.ues.control

import java.util.HashMap

interface UESMessageDataProxy {

    /**
     * Initializes [UESMessageDataProxy].
     */
    fun initialize(
        messageTypeIds: IntArray? = null,
        listener: UESStateListener? = null
    )

    fun send(messageType: Int, data: HashMap<String, String> = HashMap())
}
