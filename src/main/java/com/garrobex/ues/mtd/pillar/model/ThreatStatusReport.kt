package com.garrobex.ues.mtd.pillar.model

/**
 * Represents the aggregation of all individual threat check reports for all threat detector
 * categories.
 */
data class ThreatStatusReport(
    val riskLevel: ThreatRiskLevel = ThreatRiskLevel.NONE,
    val evaluatedTime: Long = 0L,
    val appReport: AppSecurityReport = AppSecurityReport(),
    val deviceReport: DeviceSecurityReport = DeviceSecurityReport(),
    val messagingReport: MessageScanningReport = MessageScanningReport(),
    val networkSecurityReport: NetworkSecurityReport = NetworkSecurityReport()
)
