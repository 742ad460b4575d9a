/*
 * Pairs the malicious and side-loaded app lists with their risk levels, defaulting to no risk and
 * empty lists.
 */
package com.garrobex.ues.mtd.pillar.model

data class AppSecurityReport(
    val maliciousAppRiskLevel: ThreatRiskLevel = ThreatRiskLevel.NONE,
    val maliciousApps: List<AppInfo> = listOf(),
    val sideLoadedAppRiskLevel: ThreatRiskLevel = ThreatRiskLevel.NONE,
    val sideLoadedApps: List<AppInfo> = listOf()
)
