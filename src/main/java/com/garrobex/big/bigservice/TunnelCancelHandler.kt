package com.garrobex.big.bigservice

/**
 * Completion callback that stops the tunnel, whatever cause the job ended with.
 */
class TunnelCancelHandler(private val tunnelController: TunnelController) : Function1<Throwable?, Unit> {
    override fun invoke(it: Throwable?) {
        tunnelController.stopTunnel()
    }
}
