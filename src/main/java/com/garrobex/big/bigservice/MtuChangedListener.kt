package com.garrobex.big.bigservice

import background.executeSuspend
import com.garrobex.big.bigservice.util.Ln
import kotlin.time.Duration

class MtuChangedListener(private val service: BIGVpnService) : Function1<Int, Unit> {

    override fun invoke(mtu: Int) {
        // Each reported value schedules an immediate restart that carries the new mtu.
        executeSuspend {
            Ln.i("BIGVpnService: mtuChanged new value=$mtu")
            service.scheduleRestart(
                after = Duration.ZERO,
                mtu = mtu,
            )
        }
    }
}
