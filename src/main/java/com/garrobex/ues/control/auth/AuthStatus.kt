/*
 * Maps the status strings sent back by the sign-in activity to enum values.
 */
package com.garrobex.ues.control.auth

enum class AuthStatus(val value: String) {
    Success("auth.status.success"),
    BrowserFailure("auth.status.browser.failure"),
    NetworkFailure("auth.status.network.failure"),
    Canceled("auth.status.canceled"),

    Failure("auth.status.general");

    companion object {
        /**
         * Any string other than the four listed, null included, becomes Failure, so the caller
         * always gets a status.
         */
        fun fromString(value: String?): AuthStatus = when (value) {
            AuthStatus.Success.value -> Success
            AuthStatus.BrowserFailure.value -> BrowserFailure
            AuthStatus.NetworkFailure.value -> NetworkFailure
            AuthStatus.Canceled.value -> Canceled
            else -> Failure
        }
    }
}
