/*
 * Logs each MtdControlState at INFO level, tagged with the pillar's runtime class name, then
 * passes it on to the pillar's mtdControlStateModel.
 */
package com.garrobex.ues.mtd.pillar

import android.util.Log
import com.garrobex.ues.mtd.pillar.control.MtdControl

class MtdStateListener(private val pillar: MTDPillar) : (MtdControl.MtdControlState) -> Unit {
    override fun invoke(state: MtdControl.MtdControlState) {
        pillar.logger.log(
            Log.INFO,
            pillar::class.java.simpleName,
            "received mtd state $state"
        )
        pillar.mtdControlStateModel.updateMtdControlState(state)
    }
}
