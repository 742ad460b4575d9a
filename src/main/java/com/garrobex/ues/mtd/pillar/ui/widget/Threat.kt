/*
 * A general threat row whose risk and status are fixed at construction, while @JvmOverloads lets
 * Java callers omit the id, risk and status.
 */
package com.garrobex.ues.mtd.pillar.ui.widget

import com.garrobex.ues.mtd.pillar.model.ThreatRiskLevel
import com.garrobex.ues.mtd.pillar.model.feature.FeatureStatus

class Threat @JvmOverloads constructor(threatType: Type, id: Int = 0, private val risk: ThreatRiskLevel = ThreatRiskLevel.NONE, private val status: FeatureStatus = FeatureStatus.ENABLED): AbstractThreat(threatType, id) {
    override fun getRiskLevel() = risk

    override fun getFeatureStatus() = status
}
