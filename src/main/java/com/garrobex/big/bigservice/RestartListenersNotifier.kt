/*
 * Calls each registered restart listener in order as a no-argument function; when the list is
 * empty it only logs a message.
 */
package com.garrobex.big.bigservice

import com.garrobex.big.bigservice.util.Ln

class RestartListenersNotifier {
    suspend fun notifyListeners() {
        val listeners = RestartManager.startListeners
        if (listeners.size == 0) {
            Ln.i("RestartManager: no restart listeners registered")
        }

        for (restartService in listeners) {
            (restartService as () -> Unit).invoke()
        }
    }
}
