/*
 * Logs each registration flag at INFO level, tagged with the pillar's class name, then stores it
 * in the pillar's mtdControlStateModel.
 */
package com.garrobex.ues.mtd.pillar

import android.util.Log

class MtdRegistrationListener(private val pillar: MTDPillar) : (Boolean) -> Unit {
    override fun invoke(registered: Boolean) {
        pillar.logger.log(
            Log.INFO,
            pillar::class.java.simpleName,
            "received mtd registration state $registered"
        )
        pillar.mtdControlStateModel.updateMtdControlRegistrationState(registered)
    }
}
