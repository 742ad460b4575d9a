package com.garrobex.ues.mtd.pillar.model

/**
 * DeviceSoftwareReport is a Data model class to represent the report
 * of DeviceSoftware
 */
data class DeviceSoftwareReport (
    val deviceModelRiskLevel: ThreatRiskLevel = ThreatRiskLevel.NONE,
    val deviceOperatingSystemRiskLevel: ThreatRiskLevel = ThreatRiskLevel.NONE,
    val deviceSecurityPatchRiskLevel: ThreatRiskLevel = ThreatRiskLevel.NONE,
    val deviceSecurityPatchDate: String = "",
    val deviceSecurityPatchRestrictedReason: PatchRestrictedReason = PatchRestrictedReason.NONE
)
