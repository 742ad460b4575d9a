package com.garrobex.big.bigservice

import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds

/** How long the tunnel has been connected ([TunnelController.connectedSinceFlow]); null while it is not. */
val TunnelController.tunnelStats: Duration?
    get() = connectedSinceFlow.value.takeIf { it != 0L }?.let { (System.currentTimeMillis() - it).milliseconds }
