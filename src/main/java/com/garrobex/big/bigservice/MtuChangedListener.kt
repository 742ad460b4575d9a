/*
 * Handles a new MTU by launching an application-scope coroutine that logs it and schedules an
 * immediate service restart carrying that value.
 */
package com.garrobex.big.bigservice

import com.garrobex.big.bigservice.util.Ln
import kotlin.time.Duration

class MtuChangedListener(private val service: BIGVpnService) : Function1<Int, Unit> {

    override fun invoke(mtu: Int) {
        launchInApplicationScope {
            Ln.i("BIGVpnService: mtuChanged new value=$mtu")
            service.scheduleRestart(
                delayMillis = Duration.ZERO,
                changeMtu = mtu,
            )
        }
    }
}
