/*
 * Runs the connector's task synchronously on the calling thread.
 */
package com.garrobex.big.bigservice.core

class RunConnectorTaskLambda(private val connector: CoreConnector) {
    operator fun invoke() {
        connector.task.run()
    }
}
