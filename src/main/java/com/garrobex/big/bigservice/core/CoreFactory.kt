package com.garrobex.big.bigservice.core

import com.garrobex.big.core.Core

/**
 * Creates the [Core] instance of a [CoreService]
 */
internal class CoreFactory(private val service: CoreService): ()->Core {
    /**
     * Builds a new Core on every call from the service's current context and options.
     */
    override fun invoke(): Core {
        return Core(service.context, service.options)
    }
}
