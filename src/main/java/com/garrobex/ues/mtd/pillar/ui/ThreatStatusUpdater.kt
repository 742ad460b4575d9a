/*
 * Forwards each status to the widget's onThreatStatusUpdate; setupWidget registers it as the
 * repository's update callback.
 */
package com.garrobex.ues.mtd.pillar.ui

import com.garrobex.ues.mtd.pillar.model.ThreatStatusType

internal class ThreatStatusUpdater(private val receiver: DeviceHealthWidget) :
    (ThreatStatusType) -> Unit {
    override fun invoke(status: ThreatStatusType) {
        receiver.onThreatStatusUpdate(status)
    }
}
