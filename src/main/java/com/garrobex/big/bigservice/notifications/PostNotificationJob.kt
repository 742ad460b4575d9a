/*
 * Posts the notification held in Utils2, passing 30000, and records the post time. It first waits
 * 500 ms if the last post was within 500 ms, and does nothing if no notification is held.
 */
package com.garrobex.big.bigservice.notifications

import android.content.Context
import com.garrobex.big.bigservice.util.Ln
import kotlinx.coroutines.delay
import logging.Utils2
import kotlin.math.abs

class PostNotificationJob(private val context: Context) {

    suspend fun run() {
        // wait only if the last post was within 500 ms
        var delay = 500L
        val now = System.currentTimeMillis()
        // abs makes a stored timestamp ahead of the clock count the same as one behind it.
        val delta = abs(now - Utils2.timestamp)
        if (delta > delay) {
            delay = 0L
        }

        delay(delay)
        Utils2.notification?.let {
            Utils2.timestamp = System.currentTimeMillis()

            Ln.i("ServiceNotifications: post notification")
            NotificationUtils.postNotification(context, 30_000, it)
        }
    }
}
