/*
 * Waits a short delay, cancels one notification and drops its id from the helper's pending
 * collection, then also cancels notification 457392 once that collection is empty.
 */
package com.garrobex.big.bigservice.notifications

import androidx.core.app.NotificationManagerCompat
import kotlinx.coroutines.delay

class DismissNotificationJob(
    private val notificationHelper: NotificationHelper,
    private val notificationId: Int
) {

    suspend fun run() {
        delay(NotificationUtils.shortDelay)

        val canceller = NotificationManagerCompat.from(notificationHelper.context)
        canceller.cancel(notificationId)

        notificationHelper.pendingNotifications.remove(notificationId)

        // nothing pending any more
        if (notificationHelper.pendingNotifications.size == 0) {
            canceller.cancel(457392)
        }
    }
}
