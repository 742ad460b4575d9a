package com.garrobex.ues.mtd.pillar.model

import com.garrobex.security.threat.internal.ThreatNetworkSecurity
import com.garrobex.ues.mtd.pillar.model.feature.FeatureStatus

/**
 * NetworkSecurityReport is a Data model class to represent the report
 * of NetworkSecurity
 */
data class NetworkSecurityReport (
    val safeWifiFeatureStatus: FeatureStatus = FeatureStatus.ADMIN_DISABLED,
    val safeWifiRiskLevel: ThreatRiskLevel = ThreatRiskLevel.NONE,
    val unsafeWifiSSID: String = "",
    val compromisedNetworkEnabled: Boolean = false,
    val compromisedNetworkRiskLevel: ThreatRiskLevel = ThreatRiskLevel.NONE,
    val compromisedNetworkType: ThreatNetworkSecurity.NetworkType = ThreatNetworkSecurity.NetworkType.NONE,
    val compromisedNetworkDetail: String = ""
)
