/*
 * Forwards each ThreatStatusType it is invoked with to the widget's onThreatStatusUpdate, with
 * nothing added.
 */
package com.garrobex.ues.mtd.pillar.ui

import com.garrobex.ues.mtd.pillar.model.ThreatStatusType

internal class ThreatStatusObserver(private val receiver: DeviceHealthWidget) :
    (ThreatStatusType) -> Unit {

    override fun invoke(status: ThreatStatusType) {
        receiver.onThreatStatusUpdate(status)
    }
}
