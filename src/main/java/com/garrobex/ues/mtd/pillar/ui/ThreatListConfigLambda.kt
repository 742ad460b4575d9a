package com.garrobex.ues.mtd.pillar.ui

import com.garrobex.ues.mtd.pillar.model.ThreatStatusReport
import com.garrobex.ues.mtd.pillar.ui.widget.Threat

internal class ThreatListConfigLambda(private val activity: MTDMainActivity) :
    (Pair<*, *>) -> Unit {
    /**
     * The cast throws if first does not hold a ThreatStatusReport; second is passed on as the threat list
     * without checking its element type.
     */
    override fun invoke(threatInfo: Pair<*, *>) {
        val report = threatInfo.first as ThreatStatusReport
        val threats = threatInfo.second as List<Threat>
        activity.configureThreatList(report, threats)
    }
}
