package com.garrobex.big.bigservice.core

import com.garrobex.big.bigservice.util.Ln

internal class RegisterCoroutine(private val registrationManager: RegistrationManager) {
    suspend operator fun invoke(): RegistrationResult? {
        val job = registrationManager.registrationJob
        if (job != null && job.isActive) {
            Ln.i("Registration: ignore register request, registration already in progress")
        }

        // A manager that is not enabled goes through activate instead of calling register
        // directly.
        return if (!registrationManager.enabled) {
            registrationManager.activateCore()
        } else {
            registrationManager.register()
        }

    }
}
