/*
 * Gathers device risk levels, a nested software report and the failed attestation checks into one
 * value.
 */
package com.garrobex.ues.mtd.pillar.model

import com.garrobex.security.threat.internal.DeviceAttestationFailureType
import com.garrobex.ues.mtd.pillar.model.feature.FeatureStatus

import java.util.HashSet

/**
 * The defaults describe a clean device: every risk level is NONE, Knox attestation is
 * admin-disabled and no checks have failed; the overall attestation level is stored here, not
 * derived from the others.
 */
data class DeviceSecurityReport(
    val developerOptionRiskLevel: ThreatRiskLevel = ThreatRiskLevel.NONE,
    val screenLockRiskLevel: ThreatRiskLevel = ThreatRiskLevel.NONE,
    val fullDiskEncryptionRiskLevel: ThreatRiskLevel = ThreatRiskLevel.NONE,
    val rootedDeviceRiskLevel: ThreatRiskLevel = ThreatRiskLevel.NONE,
    val knoxAttestationFeatureStatus: FeatureStatus = FeatureStatus.ADMIN_DISABLED,
    val knoxAttestationRiskLevel: ThreatRiskLevel = ThreatRiskLevel.NONE,
    val deviceAttestationRiskLevel: ThreatRiskLevel = ThreatRiskLevel.NONE,
    val overallAttestationRiskLevel: ThreatRiskLevel = ThreatRiskLevel.NONE,
    val deviceSoftwareReport: DeviceSoftwareReport = DeviceSoftwareReport(),
    val failedAttestationChecks: Set<DeviceAttestationFailureType> = HashSet()
)
