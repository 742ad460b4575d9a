/*
 * Holds the values AuthManager passes to the sign-in activity; the last three are optional.
 */
package com.garrobex.ues.control.model

data class ActivationOption(
    val eidUrl: String,
    val clientId: String,
    val customDomain: String? = null,
    val credential: String? = null,
    val redirectUri: String? = null,
)
