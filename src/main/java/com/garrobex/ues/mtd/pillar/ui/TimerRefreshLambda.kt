/*
 * Ignores the timer task it receives and asks the widget to refresh through onThreatStatusUpdate.
 */
package com.garrobex.ues.mtd.pillar.ui

import java.util.TimerTask

internal class TimerRefreshLambda(private val widget: DeviceHealthWidget): (TimerTask) -> Unit {
    override fun invoke(task: TimerTask) {
        widget.onThreatStatusUpdate()
    }
}
