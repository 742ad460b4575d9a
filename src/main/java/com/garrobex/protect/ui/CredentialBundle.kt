package com.garrobex.protect.ui

/**
 * Credentials entered for activation; the domain has a preset value.
 */
data class CredentialBundle(val username: String?, val password: String?, val domain: String)
