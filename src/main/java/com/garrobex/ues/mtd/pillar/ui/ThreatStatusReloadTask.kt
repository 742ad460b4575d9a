/*
 * Adapts a timer tick into a threat-status reload on the activity's view model.
 */
package com.garrobex.ues.mtd.pillar.ui

import java.util.TimerTask

class ThreatStatusReloadTask(private val activity: MTDMainActivity) : (TimerTask) -> Unit {

    override fun invoke(p1: TimerTask) {
        activity.viewModel.reloadThreatStatus()
    }
}
