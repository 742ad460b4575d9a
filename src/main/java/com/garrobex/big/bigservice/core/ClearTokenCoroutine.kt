/*
 * Suspending operator that makes the manager's auth provider fetch a fresh token with refresh
 * forced; no call is made when that provider is null.
 */
package com.garrobex.big.bigservice.core

import com.garrobex.big.bigservice.AuthProvider
import com.garrobex.big.bigservice.util.Ln

// Request the auth token with a forced refresh
internal class ClearTokenCoroutine(private val registrationManager: RegistrationManager) {
    suspend operator fun invoke() {
        Ln.i("Registration: clear token (force token refresh)")
        (registrationManager.authProvider as AuthProvider?)?.fetchAuthToken(true)
    }
}
