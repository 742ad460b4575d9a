package com.garrobex.big.bigservice

/**
 * Hands out the sign-in token and ids that registration with the BIG server needs.
 */
interface AuthProvider : BigMarker {
    suspend fun fetchAuthToken(forceRefresh: Boolean): AuthResult
}
