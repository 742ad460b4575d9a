/*
 * Reads the process-wide ThreatStatus singleton and turns each threat category it holds into the
 * pillar's report models, using the pillar's own ThreatRiskLevel scale. Each report method fetches
 * the singleton again and picks out its threat with a safe cast. When the status, the threat or
 * its enabled flag is missing, it falls back to NONE, an empty string or an empty list.
 * mapRiskLevel is the one place where engine levels are converted. App reports turn package names
 * into labels and icons through PlatformAdaptor, and FeatureManager supplies the feature statuses.
 */
package com.garrobex.ues.mtd.pillar.platform

import android.graphics.drawable.Drawable
import android.util.Log

import com.garrobex.security.threat.internal.DeviceAttestationFailureType
import com.garrobex.security.threat.internal.Threat
import com.garrobex.security.threat.internal.ThreatAppMalware
import com.garrobex.security.threat.internal.ThreatAppSideload
import com.garrobex.security.threat.internal.ThreatApplicationSecurity
import com.garrobex.security.threat.internal.ThreatDeviceSecurity
import com.garrobex.security.threat.internal.ThreatDeviceSoftware
import com.garrobex.security.threat.internal.ThreatLevel
import com.garrobex.security.threat.internal.ThreatNetworkSecurity
import com.garrobex.security.threat.internal.ThreatStatus
import com.garrobex.security.threat.internal.ThreatType
import com.garrobex.security.threat.internal.ThreatWiFiSecurity
import com.garrobex.ues.mtd.pillar.feature.FeatureManager
import com.garrobex.ues.mtd.pillar.model.AppInfo
import com.garrobex.ues.mtd.pillar.model.AppSecurityReport
import com.garrobex.ues.mtd.pillar.model.DeviceSecurityReport
import com.garrobex.ues.mtd.pillar.model.DeviceSoftwareReport
import com.garrobex.ues.mtd.pillar.model.NetworkSecurityReport
import com.garrobex.ues.mtd.pillar.model.PatchRestrictedReason
import com.garrobex.ues.mtd.pillar.model.ThreatRiskLevel
import com.garrobex.ues.mtd.pillar.model.ThreatRiskLevelKt.max
import com.garrobex.ues.mtd.pillar.model.feature.FeatureStatus
import com.garrobex.ues.mtd.pillar.model.feature.FeatureType
import com.garrobex.ues.mtd.pillar.utility.Failure
import com.garrobex.ues.mtd.pillar.utility.MTDPillarLogger
import com.garrobex.ues.mtd.pillar.utility.Success
import com.garrobex.ues.mtd.pillar.utility.Try

/**
 * Keeps no mutable state besides the logger. Every method re-reads ThreatStatus.getInstance(), so
 * two reports built back to back may reflect different engine snapshots.
 */
internal class ThreatStatusAdaptor(
    private val platformAdaptor: PlatformAdaptor,
    private val featureManager: FeatureManager
) {
    private val logger = MTDPillarLogger()

    /**
     * The software report and the app attestation level are computed first and always. So
     * deviceSoftwareReport is filled in even when the device security threat is missing or
     * disabled.
     */
    internal fun getDeviceSecurityReport(): DeviceSecurityReport {
        val deviceSoftwareReport = getDeviceSoftwareReport()
        val appAttestationRiskLevel = getAppAttestationRiskLevel()

        val threat =
            getThreatStatus()?.getThreat(ThreatType.DeviceSecurity) as? ThreatDeviceSecurity
        logger.log(
            Log.DEBUG,
            TAG,
            "queries device security status of enable state ${threat?.isEnabled}"
        )
        logger.log(
            Log.DEBUG,
            TAG,
            "queries device security status of risk level ${threat?.riskLevel}"
        )
        // Every level starts at NONE, so a missing or disabled device security threat yields a
        // report where all of these levels are NONE.
        var riskLevelForDiskEncryption = ThreatRiskLevel.NONE
        var riskLevelForDeveloperOption = ThreatRiskLevel.NONE
        var riskLevelForScreenLock = ThreatRiskLevel.NONE
        var riskLevelForKnoxAttestation = ThreatRiskLevel.NONE
        var riskLevelForRootDetection = ThreatRiskLevel.NONE
        var riskLevelForDeviceAttestation = ThreatRiskLevel.NONE
        var riskLevelForUnsuccessfulDeviceAttestation = ThreatRiskLevel.NONE

        // The failed attestation set is taken from the threat whether or not it is enabled. It is
        // empty only when there is no threat at all.
        val failedDeviceAttestationTypes =
            threat?.failedDeviceAttestationTypes ?: HashSet<DeviceAttestationFailureType>()

        // Comparing with true treats a null threat and a disabled threat the same way, and inside
        // the block the compiler knows threat is non-null.
        if (threat?.isEnabled == true) {
            riskLevelForDeveloperOption = mapRiskLevel(threat.developerModeRisk)
            logger.log(
                Log.DEBUG,
                TAG,
                "queries device security risk level for developer option $riskLevelForDeveloperOption"
            )

            riskLevelForScreenLock = mapRiskLevel(threat.screenLockRisk)
            logger.log(
                Log.DEBUG,
                TAG,
                "queries device security risk level for screen lock $riskLevelForScreenLock"
            )

            riskLevelForDiskEncryption = mapRiskLevel(threat.diskUnencryptedRisk)
            logger.log(
                Log.DEBUG,
                TAG,
                "queries device security risk level for disk encryption $riskLevelForDiskEncryption"
            )

            riskLevelForKnoxAttestation = mapRiskLevel(threat.knoxAttestationRisk)
            logger.log(
                Log.DEBUG,
                TAG,
                "queries device security risk level for knox attestation $riskLevelForKnoxAttestation"
            )

            riskLevelForRootDetection = mapRiskLevel(threat.compromisedDeviceRisk)
            logger.log(
                Log.DEBUG,
                TAG,
                "queries device security risk level for rooted $riskLevelForRootDetection"
            )

            riskLevelForDeviceAttestation = mapRiskLevel(threat.deviceAttestationRisk)
            logger.log(
                Log.DEBUG,
                TAG,
                "queries device security risk level for attestation $riskLevelForDeviceAttestation"
            )

            // The overall attestation level is the higher of the device and app attestation
            // levels. For example, device LOW and app HIGH gives HIGH. Because this sits inside
            // the enabled block, a disabled device threat leaves the overall level at NONE even if
            // app attestation is HIGH.
            riskLevelForUnsuccessfulDeviceAttestation =
                max(riskLevelForDeviceAttestation, appAttestationRiskLevel)
            logger.log(
                Log.DEBUG,
                TAG,
                "queries device security risk level for attestation $riskLevelForUnsuccessfulDeviceAttestation"
            )
        }

        // The Knox feature status comes from FeatureManager and does not depend on any threat's
        // enabled state.
        val knoxAttestationFeatureStatus =
            featureManager.getFeatureStatus(FeatureType.KNOX_ATTESTATION)

        return DeviceSecurityReport(
            developerOptionRiskLevel = riskLevelForDeveloperOption,
            screenLockRiskLevel = riskLevelForScreenLock,
            fullDiskEncryptionRiskLevel = riskLevelForDiskEncryption,
            rootedDeviceRiskLevel = riskLevelForRootDetection,
            knoxAttestationFeatureStatus = knoxAttestationFeatureStatus,
            knoxAttestationRiskLevel = riskLevelForKnoxAttestation,
            deviceAttestationRiskLevel = riskLevelForDeviceAttestation,
            overallAttestationRiskLevel = riskLevelForUnsuccessfulDeviceAttestation,
            deviceSoftwareReport = deviceSoftwareReport,
            failedAttestationChecks = failedDeviceAttestationTypes
        )
    }

    /**
     * Builds the Wi-Fi and compromised-network parts of the report. Each threat is looked up with
     * its own getThreatStatus call, and a missing threat becomes null through the safe cast.
     */
    internal fun getNetworkSecurityReport(): NetworkSecurityReport {
        val threatWiFiSecurity =
            getThreatStatus()?.getThreat(ThreatType.WiFiSecurity) as? ThreatWiFiSecurity

        val threatNetworkSecurity =
            getThreatStatus()?.getThreat(ThreatType.NetworkSecurity) as? ThreatNetworkSecurity

        // The Wi-Fi risk is read without checking isEnabled, unlike the device and app methods. A
        // null threat maps to NONE.
        val safeWiFiRiskLevel = mapRiskLevel(threatWiFiSecurity?.riskLevel)
        val safeWiFiFeatureStatus = featureManager.getFeatureStatus(FeatureType.SAFE_WIFI)

        // The SSID is exposed only when the Wi-Fi risk ranks above LOW and an SSID is present.
        // Otherwise the report carries an empty string.
        val ssidString =
            if (safeWiFiRiskLevel > ThreatRiskLevel.LOW && threatWiFiSecurity?.ssid != null) {
                threatWiFiSecurity.ssid
            } else {
                ""
            }

        logger.log(
            Log.DEBUG,
            TAG,
            "queries safe wifi status of enable state ${threatWiFiSecurity?.isEnabled}"
        )
        logger.log(Log.DEBUG, TAG, "queries safe wifi status of risk level $safeWiFiRiskLevel")

        // This is false both when the network threat is absent and when it is disabled.
        val isCompromisedNetworkEnabled = threatNetworkSecurity?.isEnabled == true
        val compromisedNetworkRiskLevel =
            mapRiskLevel(threatNetworkSecurity?.riskLevel)
        // The network type is reported only above LOW risk. Otherwise it is NetworkType.NONE, so a
        // LOW or NONE risk never shows a type.
        val compromisedNetworkType =
            if (compromisedNetworkRiskLevel > ThreatRiskLevel.LOW && threatNetworkSecurity?.networkType != null) {
                threatNetworkSecurity.networkType
            } else {
                ThreatNetworkSecurity.NetworkType.NONE
            }
        // The detail needs a risk above LOW, a non-null type and a non-null detail, and it must
        // not be the UNKNOWN_SSID placeholder. For example, a HIGH risk with detail "<unknown
        // ssid>" yields "".
        val compromisedNetworkInfoString =
            if (compromisedNetworkRiskLevel > ThreatRiskLevel.LOW && threatNetworkSecurity?.networkType != null && threatNetworkSecurity.networkDetail != null && threatNetworkSecurity.networkDetail != UNKNOWN_SSID) {
                threatNetworkSecurity.networkDetail
            } else {
                ""
            }

        logger.log(
            Log.DEBUG,
            TAG,
            "queries compromised network status of enable state $isCompromisedNetworkEnabled"
        )
        logger.log(
            Log.DEBUG,
            TAG,
            "queries compromised network status of risk level $compromisedNetworkRiskLevel"
        )

        return NetworkSecurityReport(
            safeWifiFeatureStatus = safeWiFiFeatureStatus,
            safeWifiRiskLevel = safeWiFiRiskLevel,
            unsafeWifiSSID = ssidString,
            compromisedNetworkEnabled = isCompromisedNetworkEnabled,
            compromisedNetworkRiskLevel = compromisedNetworkRiskLevel,
            compromisedNetworkType = compromisedNetworkType,
            compromisedNetworkDetail = compromisedNetworkInfoString,
        )
    }

    /**
     * Returns the engine's overall threat level on the pillar scale. A missing ThreatStatus or a
     * null level gives NONE.
     */
    internal fun getRiskLevel(): ThreatRiskLevel {
        val threatLevel = getThreatStatus()?.overallThreatLevel;
        logger.log(Log.DEBUG, TAG, "queried overall risk level $threatLevel")
        return mapRiskLevel(threatLevel)
    }

    /**
     * The arguments are positional: malicious risk, malicious apps, sideload risk, sideload apps.
     * Changing the AppSecurityReport constructor order would silently swap these values.
     */
    internal fun getAppSecurityReport(): AppSecurityReport {
        val maliciousApp = getMaliciousAppThreatInfo()
        val sideLoadedApp = getSideLoadedAppThreatInfo()
        return AppSecurityReport(
            maliciousApp.first,
            maliciousApp.second,
            sideLoadedApp.first,
            sideLoadedApp.second
        )
    }

    /**
     * Picks the largest evaluatedTime among enabled threats only. For example, enabled threats
     * evaluated at 1000 and 2500 give 2500. With no status, no threat list or no enabled threat,
     * maxByOrNull or the safe calls produce null, and the current wall-clock time is returned.
     */
    fun getLastEvaluatedTime(): Long {
        return (getThreatStatus()?.threat?.filter { (it as Threat).isEnabled } // Filter only enabled threats
            ?.maxByOrNull { (it as Threat).evaluatedTime } as Threat?)?.evaluatedTime
            ?: System.currentTimeMillis()
    }


    // Map Threat Status Risk Level to MTD Pillar Risk Level
    private fun mapRiskLevel(level: ThreatLevel?): ThreatRiskLevel {
        // High and Critical both collapse to HIGH. A null level and any other value fall to NONE,
        // so callers can pass a nullable level straight through.
        return when (level) {
            ThreatLevel.High, ThreatLevel.Critical -> ThreatRiskLevel.HIGH
            ThreatLevel.Medium -> ThreatRiskLevel.MEDIUM
            ThreatLevel.Low -> ThreatRiskLevel.LOW
            else -> ThreatRiskLevel.NONE
        }

    }

    /**
     * The single access point to the engine's status. It may return null, which every caller
     * handles with safe calls.
     */
    private fun getThreatStatus(): ThreatStatus? {
        return ThreatStatus.getInstance()
    }

    /**
     * Gives the app attestation level, or NONE unless the application security threat exists and
     * is enabled. Only getDeviceSecurityReport uses it, to raise the overall attestation level.
     */
    private fun getAppAttestationRiskLevel(): ThreatRiskLevel {
        val threatApplicationSecurity =
            getThreatStatus()?.getThreat(ThreatType.ApplicationSecurity) as? ThreatApplicationSecurity;
        logger.log(
            Log.DEBUG,
            TAG,
            "queries application security status of enable state ${threatApplicationSecurity?.isEnabled}"
        )
        logger.log(
            Log.DEBUG,
            TAG,
            "queries application security status of risk level ${threatApplicationSecurity?.riskLevel}"
        )
        var riskLevelForAppAttestation = ThreatRiskLevel.NONE
        if (threatApplicationSecurity?.isEnabled == true) {
            logger.log(
                Log.DEBUG,
                TAG,
                "queries application attestation risk level ${threatApplicationSecurity.appAttestationRisk}"
            )
            riskLevelForAppAttestation =
                mapRiskLevel(threatApplicationSecurity.appAttestationRisk)
        }
        return riskLevelForAppAttestation
    }

    /**
     * Builds the software report. While the software threat is missing or disabled, it keeps the
     * NONE levels, the empty patch date and PatchRestrictedReason.NONE.
     */
    private fun getDeviceSoftwareReport(): DeviceSoftwareReport {
        val threatDeviceSoftware =
            getThreatStatus()?.getThreat(ThreatType.DeviceSoftware) as? ThreatDeviceSoftware
        logger.log(
            Log.DEBUG,
            TAG,
            "queries device software status of enable state ${threatDeviceSoftware?.isEnabled}"
        )
        logger.log(
            Log.DEBUG,
            TAG,
            "queries device software status of risk level ${threatDeviceSoftware?.riskLevel}"
        )
        var riskLevelForDeviceManufacturer = ThreatRiskLevel.NONE
        var riskLevelForOperatingSystem = ThreatRiskLevel.NONE
        var riskLevelForSecurityPatch = ThreatRiskLevel.NONE
        var securityPatchDate = ""
        var securityPatchRestrictedReason =
            PatchRestrictedReason.NONE

        if (threatDeviceSoftware?.isEnabled == true) {

            // The deviceModelRiskLevel field holds the higher of the model and manufacturer risks.
            // For example, model LOW and manufacturer MEDIUM gives MEDIUM.
            riskLevelForDeviceManufacturer = max(
                mapRiskLevel(threatDeviceSoftware.deviceModelRisk),
                mapRiskLevel(threatDeviceSoftware.deviceManufacturerRisk)
            )

            logger.log(
                Log.DEBUG,
                TAG,
                "queries device software device model risk level ${threatDeviceSoftware.deviceModelRisk}"
            )

            logger.log(
                Log.DEBUG,
                TAG,
                "queries device software device manufacturer risk level ${threatDeviceSoftware.deviceManufacturerRisk}"
            )

            riskLevelForOperatingSystem =
                mapRiskLevel(threatDeviceSoftware.deviceOSRisk)

            logger.log(
                Log.DEBUG,
                TAG,
                "queries device software operating system risk level ${threatDeviceSoftware.deviceOSRisk}"
            )

            riskLevelForSecurityPatch =
                mapRiskLevel(threatDeviceSoftware.deviceSecurityPatchRisk)

            logger.log(
                Log.DEBUG,
                TAG,
                "queries device software security patch risk level ${threatDeviceSoftware.deviceSecurityPatchRisk}"
            )

            // The patch date string is copied as the threat gives it, with no parsing or
            // formatting.
            securityPatchDate = threatDeviceSoftware.deviceSecurityPatchDate

            logger.log(
                Log.DEBUG,
                TAG,
                "queries device software security patch date ${threatDeviceSoftware.deviceSecurityPatchDate}"
            )

            // The raw restricted reason from the threat is converted through
            // PatchRestrictedReason's companion valueOf. What unrecognised values map to is
            // decided there.
            securityPatchRestrictedReason =
                PatchRestrictedReason.Companion.valueOf(threatDeviceSoftware.deviceSecurityPatchRestrictedReason)

            logger.log(
                Log.DEBUG,
                TAG,
                "queries device software security patch restricted reason ${threatDeviceSoftware.deviceSecurityPatchRestrictedReason}"
            )
        }
        return DeviceSoftwareReport(
            deviceModelRiskLevel = riskLevelForDeviceManufacturer,
            deviceOperatingSystemRiskLevel = riskLevelForOperatingSystem,
            deviceSecurityPatchRiskLevel = riskLevelForSecurityPatch,
            deviceSecurityPatchDate = securityPatchDate,
            deviceSecurityPatchRestrictedReason = securityPatchRestrictedReason
        )
    }

    /**
     * Returns the sideload risk and the resolved sideloaded apps. Both are empty or NONE unless
     * the sideload threat exists and is enabled.
     */
    private fun getSideLoadedAppThreatInfo(): Pair<ThreatRiskLevel, List<AppInfo>> {

        val threatAppSideload =
            getThreatStatus()?.getThreat(ThreatType.AppSideload) as? ThreatAppSideload
        logger.log(
            Log.DEBUG,
            TAG,
            "queries sideload status of enable state ${threatAppSideload?.isEnabled}"
        )
        logger.log(
            Log.DEBUG,
            TAG,
            "queries sideload status of risk level ${threatAppSideload?.riskLevel}"
        )
        // The threat's sideloadedApps entries are already package names. A null list becomes
        // empty, so a disabled or absent threat never triggers package lookups.
        val sideLoadedAppList: List<String> = if (threatAppSideload?.isEnabled == true) {
            threatAppSideload.sideloadedApps?.map {
                it
            } ?: emptyList()

        } else {
            emptyList()
        }
        // The enabled check is repeated here, so the risk level and the app list always agree on
        // when they are empty.
        val riskLevel =
            if (threatAppSideload?.isEnabled == true) mapRiskLevel(threatAppSideload.riskLevel)
            else ThreatRiskLevel.NONE

        // Each package name goes through PlatformAdaptor. Lookup failures are absorbed in
        // getAppInfo, so this call returns one entry per name.
        val appInfoList = getAppInfoList(sideLoadedAppList)

        return Pair(
            riskLevel, appInfoList
        )
    }

    /**
     * Returns the malware risk and the resolved malicious apps. It follows the same enabled gate
     * as the sideload path.
     */
    private fun getMaliciousAppThreatInfo(): Pair<ThreatRiskLevel, List<AppInfo>> {

        val threatAppMalware =
            getThreatStatus()?.getThreat(ThreatType.AppMalware) as? ThreatAppMalware
        logger.log(
            Log.DEBUG,
            TAG,
            "queries malware status of enable state ${threatAppMalware?.isEnabled}"
        )
        logger.log(
            Log.DEBUG,
            TAG,
            "queries malware status of risk level ${threatAppMalware?.riskLevel}"
        )
        // Malicious app entries are objects, so only their packageName is kept before lookup. A
        // null list becomes empty.
        val malwareAppList: List<String> = if (threatAppMalware?.isEnabled == true) {
            threatAppMalware.maliciousApps?.map {
                it.packageName
            } ?: emptyList()
        } else {
            emptyList()
        }
        val riskLevel = if (threatAppMalware?.isEnabled == true) {
            mapRiskLevel(threatAppMalware.riskLevel)
        } else ThreatRiskLevel.NONE

        val appInfoList = getAppInfoList(malwareAppList)

        return Pair(
            riskLevel, appInfoList
        )
    }

    /**
     * Produces one AppInfo per input name, in the same order and keeping duplicates. An empty
     * input gives an empty list.
     */
    private fun getAppInfoList(passedPkgList: List<String>): List<AppInfo> {
        val appInfoList = mutableListOf<AppInfo>()
        passedPkgList.forEach { pkgName ->
            appInfoList.add(
                getAppInfo(pkgName)
            )
        }
        return appInfoList
    }

    /**
     * Resolves a package name into an AppInfo. Any Throwable from PlatformAdaptor is caught, so
     * one unresolvable package never stops a whole report from being built.
     */
    private fun getAppInfo(passedPkgName: String): AppInfo {

        val getCatchAppInfo: Try<Pair<String, Drawable?>> = try {
            // The Pair's first value becomes the AppInfo's second argument, the display name, and
            // the nullable Drawable becomes the icon.
            Success(platformAdaptor.getAppInfo(passedPkgName))
        } catch (e: Throwable) {
            Failure(e)
        }
        return when (getCatchAppInfo) {
            is Success -> {
                AppInfo(
                    passedPkgName,
                    getCatchAppInfo.value.first,
                    getCatchAppInfo.value.second
                )
            }

            is Failure -> {
                // Only a warning is logged. The failure is not rethrown, so callers cannot tell a
                // fallback entry from a resolved one.
                logger.log(
                    Log.WARN,
                    TAG,
                    "failed to retrieve app info + ${getCatchAppInfo.throwable}"
                )
                // As a fallback, the package name stands in for the display name and there is no
                // icon.
                AppInfo(
                    passedPkgName,
                    passedPkgName,
                    null
                )
            }
        }
    }

    private companion object {
        private val TAG = "ThreatStatusAdaptor"
        /**
         * Placeholder compared against the compromised-network detail, so that this value is never
         * shown as the network detail.
         */
        private const val UNKNOWN_SSID = "<unknown ssid>"
    }
}
