/*
 * Job completion handler that, whether the job succeeds, fails or is cancelled, cancels the core
 * registration while the manager still marks a request in flight.
 */
package com.garrobex.big.bigservice.core

import com.garrobex.big.bigservice.util.Ln

internal class CancelRegistrationHandler(private val registrationManager: RegistrationManager): Function1<Throwable?, Unit> {
    override fun invoke(it: Throwable?) {
        // If core registration is in progress, cancel it.
        if (registrationManager.requestInFlight) {
            Ln.i("Registration: cancel core registration request")
            registrationManager.coreConnector.cancelRegistration()
        }
    }
}
