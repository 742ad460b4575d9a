/*
 * Holds the domain, full username and pass code used for activation.
 */
package com.garrobex.ues.control.model

data class ActivationCredential(
    val customDomain: String,
    val fullUsername: String,
    val passCode: String,
)
