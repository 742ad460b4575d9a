package com.garrobex.big.bigservice.core

class DestroyConnectorLambda(private val connector: CoreConnector) {
    suspend operator fun invoke() {
        val instance: Core = connector.createCore()
        (instance as CoreService).core.destroy()
        connector.coreInstance = null
    }
}
