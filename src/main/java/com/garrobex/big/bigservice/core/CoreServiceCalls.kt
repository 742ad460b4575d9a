package com.garrobex.big.bigservice.core

import com.garrobex.big.core.Notification
import java.util.function.Consumer
import kotlinx.coroutines.suspendCancellableCoroutine

/** The core's stored notifications of [types], at most [n]. */
@Suppress("UNCHECKED_CAST")
suspend fun CoreService.getNotifications(types: List<Notification.Type>, n: Int): List<Notification> =
    suspendCancellableCoroutine<Any?> { continuation ->
        core.getNotifications(ResultCallback(continuation, 1) as Consumer<Array<Notification>>, types.toTypedArray(), n)
    } as List<Notification>
