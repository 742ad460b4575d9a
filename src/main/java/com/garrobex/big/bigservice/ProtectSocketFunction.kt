/*
 * Passes a socket descriptor to the VPN service's protect call and returns its Boolean result.
 */
package com.garrobex.big.bigservice

class ProtectSocketFunction(
    private val service: BIGVpnService
) : Function1<Int, Boolean> {
    override fun invoke(socket: Int): Boolean {
        return service.protect(socket)
    }
}
