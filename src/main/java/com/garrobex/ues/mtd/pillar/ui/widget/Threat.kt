package com.garrobex.ues.mtd.pillar.ui.widget

import com.garrobex.ues.mtd.pillar.model.ThreatRiskLevel
import com.garrobex.ues.mtd.pillar.model.feature.FeatureStatus

/**
 * A general threat entry. The id defaults to 0 and the risk to NONE unless given.
 */
class Threat(threatType: Type, id: Int = 0, override val riskLevel: ThreatRiskLevel = ThreatRiskLevel.NONE, override val featureStatus: FeatureStatus = FeatureStatus.ENABLED): AbstractThreat(threatType, id) {}
