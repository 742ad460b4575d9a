package com.garrobex.big.bigservice

import android.content.Context
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/**
 * What a start request finds: true when the core must be activated first (the settings say it
 * reports activation and it reported itself not activated), false when the tunnel may start.
 */
fun TunnelController.tunnelStartFlow(context: Context): SharedFlow<Boolean> {
    val start = MutableSharedFlow<Boolean>(replay = 1)
    start.tryEmit(serviceContext.reportsActivation && coreConnector.activated.value == false)
    return start
}
