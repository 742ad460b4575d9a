/*
 * Destroys the core from createCore, which must be a CoreService, then clears connector.core.
 */
package com.garrobex.big.bigservice.core

class DestroyConnectorLambda(private val connector: CoreConnector) {
    operator fun invoke() {
        val instance: CoreServiceApi = connector.createCore()
        (instance as CoreService).core.destroy()
        connector.core = null
    }
}
