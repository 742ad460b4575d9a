/*
 * Starts registration as an async job in the given scope, attaches the cancel handler, records the
 * job on the manager and suspends for its result.
 */
package com.garrobex.big.bigservice.core

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

internal class RegisterLaunchCoroutine(private val registrationManager: RegistrationManager) {
    suspend operator fun invoke(launchScope: CoroutineScope): RegistrationResult? {
        // Run a new [RegisterCoroutine] coroutine
        val job = launchScope.async {
            RegisterCoroutine(registrationManager).invoke()
        }

        // Set a completion handler for RegisterCoroutine
        job.invokeOnCompletion(CancelRegistrationHandler(registrationManager))

        registrationManager.registrationJob = job

        // await rethrows the job's failure or cancellation rather than returning null.
        return job.await()
    }
}
