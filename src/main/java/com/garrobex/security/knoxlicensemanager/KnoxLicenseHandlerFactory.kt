/*
 * Acts as a no-argument function producing handlers: each invoke builds a new
 * BlackBerryKnoxLicenseHandler with its own fresh proxy, while instance is one shared factory.
 */
package com.garrobex.security.knoxlicensemanager

import com.garrobex.security.knoxlicensemanager.controller.BlackBerryKnoxLicenseHandler
import com.garrobex.security.knoxlicensemanager.controller.BlackBerryKnoxLicenseHandlerProxy

class KnoxLicenseHandlerFactory: () -> KnoxLicenseHandler {
    override operator fun invoke(): KnoxLicenseHandler =
        BlackBerryKnoxLicenseHandler(BlackBerryKnoxLicenseHandlerProxy())

    companion object {
        @JvmStatic val instance = KnoxLicenseHandlerFactory()
    }
}
