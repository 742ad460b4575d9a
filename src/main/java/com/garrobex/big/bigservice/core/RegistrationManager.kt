/*
 * Registers the core connection, either with the values the core already holds after activation or
 * with auth info fetched from an external auth provider. Both activateCore and register pass into
 * registerWithAuthInfo. That method wraps the core's register call, tracks requestInFlight, and
 * repeats the call once on a CANCELLED result when retryAfterCancel is set. register keeps
 * retrying invalid token fetches after a delay that grows with each attempt. After an
 * INVALID_TOKEN result it sets awaitingExternalAuth so that the next fetch asks the provider for
 * fresh auth. retryCount and awaitingExternalAuth are state shared across these recursive calls.
 */
package com.garrobex.big.bigservice.core

import android.content.Context
import com.garrobex.big.bigservice.AuthInfo
import com.garrobex.big.bigservice.BigMarker
import com.garrobex.big.bigservice.ConnectResult
import com.garrobex.big.bigservice.util.Ln
import com.garrobex.big.bigservice.AuthProvider
import config.Settings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit

class RegistrationManager(
    @JvmField val coreConnector: CoreConnector,
    private val settings: Settings,
    internal val authProvider: BigMarker?,
    private val context: Context
) {
    /**
     * When set, one CANCELLED result from the core is ignored and registration is repeated;
     * registerWithAuthInfo clears it before that repeat.
     */
    @JvmField var retryAfterCancel = false
    /**
     * True only while the core's register call is running.
     */
    @JvmField var requestInFlight = false
    var registrationJob: Job? = null
    /**
     * Seconds to wait before each retry in register, indexed by retryCount; past the end, the last
     * entry (300 s) is reused.
     */
    private val retryDelaysSeconds = longArrayOf(1, 1, 1, 2, 2, 2, 3, 3, 5, 10, 10, 10, 30, 30, 60, 120, 300)
    /**
     * Grows by one per retry and is never reset in this class, so later retries keep the longer
     * delays.
     */
    private var retryCount = 0
    /**
     * Passed to fetchAuthToken; set after an INVALID_TOKEN result when token refresh is off, and
     * cleared after every fetch that does not throw.
     */
    var awaitingExternalAuth = false

    /** Registration takes its sign-in from the auth provider (register); else from the core's activation. */
    val enabled get() = authProvider != null


    suspend fun activateCore(): RegistrationResult {
        // A null activation result counts as not activated, the same as a failed one.
        val activateResult = coreConnector.refreshActivation(context)
        return if (activateResult != null && activateResult.isSuccess) {
            Ln.i("Registration: core activated, proceed with registration using core values")
            // Null auth info makes the core register with its own activation values.
            registerWithAuthInfo(null)
        } else {
            Ln.e("Registration: cannot start tunnel, not activated.")
            RegistrationResult(null, ConnectResult.AUTHENTICATION_FAILED)
        }
    }


    suspend fun registerWithAuthInfo(authInfo: AuthInfo?): RegistrationResult {
        requestInFlight = true
        val result = coreConnector.register(authInfo)
        requestInFlight = false
        return if (retryAfterCancel && result.serviceStartResult == ConnectResult.CANCELLED ) {
            // A CANCELLED result while retrying is ignored and the registration is repeated.
            Ln.i("Registration: ignoring CANCELLED result during retry")
            retryAfterCancel = false
            // The flag is cleared before this call, so one setting allows only one repeat.
            registerWithAuthInfo(authInfo)
        } else {
            result
        }
    }


    suspend fun register(): RegistrationResult {
        // Only usable when enabled is true.
        if (authProvider == null) throw IllegalArgumentException("Required value was null.")

        val result = try {
            Ln.i("Registration: external activation, proceed with registration using AuthProvider info")
            (authProvider as AuthProvider).fetchAuthToken(awaitingExternalAuth)
        } catch (e: Exception) {
            Ln.e(e, "Registration failed.")
            // A throwing fetch ends the attempt at once, with no delayed retry.
            return RegistrationResult(null, ConnectResult.FAILED)
        }

        awaitingExternalAuth = false
        // An invalid fetch result skips registration and goes straight to the delayed retry below.
        if (result.isValid) {
            if (result.authInfo != null &&
                result.authInfo.run {
                    accessToken.isNotEmpty() && userId.isNotEmpty() &&
                            tenantId.isNotEmpty() && endpointId.isNotEmpty() && serviceUrl.isNotEmpty()
                }
            ) {
                Ln.i("Registration: Registering with authInfo=${result.authInfo}")
                registerWithAuthInfo(result.authInfo).let { error ->
                    if (!settings.enableTokenRefresh && error.serviceStartResult == ConnectResult.INVALID_TOKEN) {
                        // Retry below and ask the auth provider for a new token on the next attempt
                        awaitingExternalAuth = true
                    } else {
                        // These results start clearing the stored token on the main thread without
                        // waiting for it; the error is still returned at once.
                        if (error.serviceStartResult == ConnectResult.INVALID_USER_ID ||
                            error.serviceStartResult == ConnectResult.DISABLED
                        ) {
                            CoroutineScope(Dispatchers.Main)
                                .launch { ClearTokenCoroutine(this@RegistrationManager)() }
                        }
                        return error
                    }
                }
            } else {
                Ln.i("Registration: missing auth info, registration cannot be completed.")
                return RegistrationResult(null, ConnectResult.AUTHENTICATION_FAILED)
            }
        }

        // Example: the first retry uses index 0, so 1 s becomes 1000 ms; the 17th and later
        // retries use index 16, so 300 s becomes 300000 ms.
        val delaySeconds = retryDelaysSeconds[retryCount.coerceAtMost(retryDelaysSeconds.size - 1)]
        retryCount++
        val delayMillis = TimeUnit.SECONDS.toMillis(delaySeconds)
        Ln.i("Registration: retry failed token request, timeout=$delayMillis")
        delay(delayMillis)
        // Each retry recurses, so the call returns only when a fetch throws or registration yields
        // a final result.
        return register()
    }
}
