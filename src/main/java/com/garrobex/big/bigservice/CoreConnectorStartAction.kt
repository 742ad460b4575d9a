/*
 * Suspend action that makes the manager's core connector refresh its activation with the stored
 * context; the scope is ignored.
 */
package com.garrobex.big.bigservice

import android.content.Context
import kotlinx.coroutines.CoroutineScope

class CoreConnectorStartAction(
    private val manager: ServiceManager,
    private val context: Context
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        manager.coreConnector.refreshActivation(context)
    }
}
