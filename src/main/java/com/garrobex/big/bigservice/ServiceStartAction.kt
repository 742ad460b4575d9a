package com.garrobex.big.bigservice

import android.content.Context
import com.garrobex.big.bigservice.util.Ln
import kotlinx.coroutines.CoroutineScope

class ServiceStartAction(
    private val manager: ServiceManager,
    private val context: Context,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // No activity is passed. The start result is only logged and never returned to the
        // caller.
        manager.startVpn(
            context = context,
            activity = null,
        ).also {
            Ln.i("ServiceManager: service start result: $it")
        }
    }
}
