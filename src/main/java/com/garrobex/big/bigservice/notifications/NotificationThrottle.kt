package com.garrobex.big.bigservice.notifications

import kotlin.time.Duration.Companion.milliseconds

/**
 * Destinations notified lately: [c] maps a destination key to the time of its first post, and a
 * repeat within the window [b] is not posted again.
 */
class NotificationThrottle(windowMillis: Long) {
    val b = windowMillis.milliseconds
    @JvmField var c: Map<Any?, Any?> = LinkedHashMap()
}
