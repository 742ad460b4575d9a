package com.garrobex.big.bigservice

/** Told each state of the VPN service. */
fun interface VpnStateListener {
    fun onStateChanged(state: VpnServiceState)
}
