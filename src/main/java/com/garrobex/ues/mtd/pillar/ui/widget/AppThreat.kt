/*
 * An APP-type threat row with a fixed risk level and feature status, defaulting to NONE and
 * ENABLED, plus a position and count.
 */
package com.garrobex.ues.mtd.pillar.ui.widget

import com.garrobex.ues.mtd.pillar.model.ThreatRiskLevel
import com.garrobex.ues.mtd.pillar.model.feature.FeatureStatus

class AppThreat(
    private val risk: ThreatRiskLevel = ThreatRiskLevel.NONE,
    private val status: FeatureStatus = FeatureStatus.ENABLED,
    id: Int,
    val position: Int,
    val count: Int
): AbstractThreat(Type.APP, id) {
    override fun getRiskLevel() = risk

    override fun getFeatureStatus() = status
}
