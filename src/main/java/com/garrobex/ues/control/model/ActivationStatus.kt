/*
 * Lists the activation outcomes, each with its own integer code.
 */
package com.garrobex.ues.control.model

enum class ActivationStatus(val value: Int) {
    Success(0x0000),
    InvalidParameters(0x0001),
    RequestResourceFailure(0x0002),
    RegistrationFailure(0x0003),
    RequestCertificateFailure(0x0004),
    InvalidServerConfiguration(0x0005),
    RequestTokenFailure(0x0006),
    MissingBrowserApplication(0x0007),
    NetworkFailure(0x0008),
    InvalidCustomDomain(0x0009),

    Failure(0x000A),
    Canceled(0x000B);

    companion object {
        /**
         * Returns the entry with the matching code; first throws NoSuchElementException for any
         * code not listed here.
         */
        fun valueOf(value: Int): ActivationStatus =
            entries.first { it.value == value }
    }
}
