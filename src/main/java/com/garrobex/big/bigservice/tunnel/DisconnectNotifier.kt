/*
 * Suspends for the configured delay, then asks the watcher's notifier to show the disconnected
 * error notification; because delay is cancellable, cancelling the caller first means no
 * notification appears.
 */
package com.garrobex.big.bigservice.tunnel

import com.garrobex.big.bigservice.BigStringResources
import com.garrobex.big.bigservice.util.Ln
import kotlinx.coroutines.delay

internal class DisconnectNotifier(
    private val delayMillis: Long,
    private val watcher: TunnelWatcher
) {

    /**
     * Waits for the given delay, then shows the "disconnected" notification.
     */
    suspend operator fun invoke() {
        delay(delayMillis)
        Ln.i("TunnelHealthMonitor: notify that BIG is disconnected")
        watcher.notifier.showErrorNotification(
            BigStringResources.big_notification_disconnected,
            20000
        )
    }
}
