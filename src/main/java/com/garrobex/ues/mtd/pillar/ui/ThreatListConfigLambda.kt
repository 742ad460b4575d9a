package com.garrobex.ues.mtd.pillar.ui

import com.garrobex.ues.mtd.pillar.model.ThreatStatusReport

internal class ThreatListConfigLambda(private val activity: MTDMainActivity) :
    (r9.d_2<*, *>) -> Unit {
    /**
     * The cast throws if a does not hold a ThreatStatusReport; d is passed on as the threat list
     * without checking its element type.
     */
    override fun invoke(threatInfo: r9.d_2<*, *>) {
        val report = threatInfo.a as ThreatStatusReport
        val threats = threatInfo.d as List<Threat>
        activity.configureThreatList(report, threats)
    }
}
