/*
 * Decides whether a fresh threat status report should raise a user notification by comparing its
 * risks with the report that was last posted and checking the user's setting for each notification
 * type. The public entry point ORs four section checks (network, app, device, messaging), and the
 * device check splits further into software, basic and attestation checks. Every chain stops at
 * its first true result. A setting counts as on only when its map entry is Boolean.TRUE, so an
 * absent or null entry mutes that type. All methods are static and keep no state between calls.
 */
package com.garrobex.ues.mtd.pillar.notification;

import com.garrobex.security.threat.internal.DeviceAttestationFailureType;
import com.garrobex.ues.mtd.pillar.model.AppSecurityReport;
import com.garrobex.ues.mtd.pillar.model.AppSecurityReportKt;
import com.garrobex.ues.mtd.pillar.model.DeviceSecurityReport;
import com.garrobex.ues.mtd.pillar.model.DeviceSoftwareReport;
import com.garrobex.ues.mtd.pillar.model.MessageScanningReport;
import com.garrobex.ues.mtd.pillar.model.MessageScanningReportKt;
import com.garrobex.ues.mtd.pillar.model.NetworkSecurityReport;
import com.garrobex.ues.mtd.pillar.model.ThreatRiskLevel;
import com.garrobex.ues.mtd.pillar.model.ThreatStatusReport;
import com.garrobex.ues.mtd.pillar.model.feature.FeatureStatus;

import java.util.Map;

public final class ThreatStatusNotificationHandlerKt {

    /**
     * Show the notification if any part of lastUsedReport has a risk above LOW that is higher
     * (or new) compared to lastPostedReport and the matching notification type is enabled.
     */
    public static boolean shouldShowNotifications(
            ThreatStatusReport lastUsedReport,
            ThreatStatusReport lastPostedReport,
            Map<ThreatNotificationType, Boolean> notificationSettings) {
        // Both reports must be non-null because their section getters are called on them directly.
        // The first section that returns true ends evaluation, so the later sections are not read
        // on that call.
        return shouldShowNotifications(
                lastUsedReport.getNetworkSecurityReport(),
                lastPostedReport.getNetworkSecurityReport(),
                notificationSettings
        ) ||
                shouldShowNotifications(
                        lastUsedReport.getAppReport(),
                        lastPostedReport.getAppReport(),
                        notificationSettings
                ) ||
                shouldShowNotifications(
                        lastUsedReport.getDeviceReport(),
                        lastPostedReport.getDeviceReport(),
                        notificationSettings
                ) ||
                shouldShowNotifications(
                        lastUsedReport.getMessagingReport(),
                        lastPostedReport.getMessagingReport(),
                        notificationSettings
                );
    }

    private static boolean shouldShowNotifications(
            NetworkSecurityReport lastUsedReport,
            NetworkSecurityReport lastPostedReport,
            Map<ThreatNotificationType, Boolean> notificationSettings) {
        // Check if SafeWifi service is enabled for device. If not don't show notifications
        boolean showSafeWifiNotifications = isRiskHigher(
                lastUsedReport.getSafeWifiRiskLevel(),
                lastPostedReport.getSafeWifiRiskLevel()
        ) && Boolean.TRUE.equals(notificationSettings.get(ThreatNotificationType.COMPROMISED_WIFI))
                && lastUsedReport.getSafeWifiFeatureStatus() == FeatureStatus.ENABLED;

        // Unlike the Wi-Fi check above, the compromised-network check has no feature-status gate:
        // only a risk rise and the COMPROMISED_NETWORK setting count. Both booleans are computed
        // before they are combined, so both risk pairs are always read.
        boolean showNetworkNotifications = isRiskHigher(
                lastUsedReport.getCompromisedNetworkRiskLevel(),
                lastPostedReport.getCompromisedNetworkRiskLevel()
        ) && Boolean.TRUE.equals(notificationSettings.get(ThreatNotificationType.COMPROMISED_NETWORK));

        return showSafeWifiNotifications || showNetworkNotifications;
    }

    private static boolean shouldShowNotifications(
            DeviceSecurityReport lastUsedReport,
            DeviceSecurityReport lastPostedReport,
            Map<ThreatNotificationType, Boolean> notificationSettings) {
        // Software risks are checked first, then rooting, screen lock, developer options and
        // encryption, then attestation. Any true result ends the chain.
        return shouldShowNotifications(
                lastUsedReport.getDeviceSoftwareReport(),
                lastPostedReport.getDeviceSoftwareReport(),
                notificationSettings
        ) ||
                checkBasicRisks(lastUsedReport, lastPostedReport, notificationSettings) ||
                checkAttestationRisks(lastUsedReport, lastPostedReport, notificationSettings);
    }

    private static boolean shouldShowNotifications(
            DeviceSoftwareReport lastUsedReport,
            DeviceSoftwareReport lastPostedReport,
            Map<ThreatNotificationType, Boolean> notificationSettings) {
        // Model, OS and security patch are each paired with their own setting. For example, a
        // patch risk that rises above both LOW and its posted value, with
        // DEVICE_SOFTWARE_SECURITY_PATCH on, returns true even when the model and OS settings are
        // off.
        return (isRiskHigher(
                lastUsedReport.getDeviceModelRiskLevel(),
                lastPostedReport.getDeviceModelRiskLevel()
        ) &&
                Boolean.TRUE.equals(notificationSettings.get(ThreatNotificationType.DEVICE_SOFTWARE_DEVICE_MODEL))) ||
                (isRiskHigher(
                        lastUsedReport.getDeviceOperatingSystemRiskLevel(),
                        lastPostedReport.getDeviceOperatingSystemRiskLevel()
                ) &&
                        Boolean.TRUE.equals(notificationSettings.get(ThreatNotificationType.DEVICE_SOFTWARE_DEVICE_OS))) ||

                (isRiskHigher(
                        lastUsedReport.getDeviceSecurityPatchRiskLevel(),
                        lastPostedReport.getDeviceSecurityPatchRiskLevel()
                ) &&
                        Boolean.TRUE.equals(notificationSettings.get(ThreatNotificationType.DEVICE_SOFTWARE_SECURITY_PATCH)));
    }

    private static boolean shouldShowNotifications(
            AppSecurityReport lastUsedReport,
            AppSecurityReport lastPostedReport,
            Map<ThreatNotificationType, Boolean> notificationSettings) {
        // App risks are not compared with the posted level. The current level only has to exceed
        // LOW, and the decision to notify again rests on AppSecurityReportKt.anyNewMaliciousApps
        // or anyNewSideloadedApps, which receive both reports. So an unchanged or lower level can
        // still notify, and a rise alone without a true result from those helpers does not.
        return (lastUsedReport.getMaliciousAppRiskLevel().compareTo(ThreatRiskLevel.LOW) > 0 &&
                Boolean.TRUE.equals(notificationSettings.get(ThreatNotificationType.APP_MALICIOUS)) &&
                AppSecurityReportKt.anyNewMaliciousApps(lastUsedReport, lastPostedReport)) ||
                (lastUsedReport.getSideLoadedAppRiskLevel().compareTo(ThreatRiskLevel.LOW) > 0 &&
                        Boolean.TRUE.equals(notificationSettings.get(ThreatNotificationType.APP_SIDELOAD)) &&
                        AppSecurityReportKt.anyNewSideloadedApps(lastUsedReport, lastPostedReport));
    }

    private static boolean shouldShowNotifications(
            MessageScanningReport lastUsedReport,
            MessageScanningReport lastPostedReport,
            Map<ThreatNotificationType, Boolean> notificationSettings) {
        // Follows the app pattern. The level derived by MessageScanningReportKt.getRiskLevel must
        // exceed LOW, the MESSAGE_SCANNING setting must be on, and
        // MessageScanningReportKt.anyExtraThreat, given both reports, must return true.
        return MessageScanningReportKt.getRiskLevel(lastUsedReport).compareTo(ThreatRiskLevel.LOW) > 0 &&
                Boolean.TRUE.equals(notificationSettings.get(ThreatNotificationType.MESSAGE_SCANNING)) &&
                MessageScanningReportKt.anyExtraThreat(lastUsedReport, lastPostedReport);
    }

    /**
     * Gives code outside this file access to the report level check.
     */
    public static boolean access$shouldShowNotifications(
            ThreatStatusReport lastUsedReport,
            ThreatStatusReport lastPostedReport,
            Map<ThreatNotificationType, Boolean> notificationSettings) {
        // Forwards unchanged to the public report-level check, so both entry points give the same
        // answer.
        return shouldShowNotifications(lastUsedReport, lastPostedReport, notificationSettings);
    }

    private static boolean checkAttestationRisks(
            DeviceSecurityReport lastUsedReport,
            DeviceSecurityReport lastPostedReport,
            Map<ThreatNotificationType, Boolean> notificationSettings) {
        // Collects the result across the Knox and device attestation branches. It starts false, so
        // a Knox check that is skipped, or whose level has not risen, leaves it off.
        boolean show = false;

        // Knox Attestation
        boolean showKnoxAttestationNotifications = false;
        if (lastUsedReport.getKnoxAttestationRiskLevel().compareTo(ThreatRiskLevel.LOW) > 0 &&
                Boolean.TRUE.equals(notificationSettings.get(ThreatNotificationType.DEVICE_SECURITY_KNOX_ATTESTATION))
        ) {
            // At this point the Knox level already exceeds LOW and its setting is on, so the only
            // test left is whether it rose above the posted level.
            showKnoxAttestationNotifications = isRiskHigher(
                    lastUsedReport.getKnoxAttestationRiskLevel(),
                    lastPostedReport.getKnoxAttestationRiskLevel()
            );
            show = showKnoxAttestationNotifications;
        }

        // When device attestation risk exceeds LOW, specific failure types are checked instead of
        // the overall level, but only if Knox has not already fired. If Knox has fired, show stays
        // true from the Knox branch.
        if (lastUsedReport.getDeviceAttestationRiskLevel().compareTo(ThreatRiskLevel.LOW) > 0) {
            if (!showKnoxAttestationNotifications) {
                // Overwriting show is harmless here because this branch runs only when the Knox
                // result is false. Each call tests one failure type that is new since the posted
                // report and whose setting is on.
                show = checkAttestation(
                        lastUsedReport,
                        notificationSettings,
                        lastPostedReport,
                        ThreatNotificationType.DEVICE_SECURITY_SAFETYNET_ATTESTATION,
                        DeviceAttestationFailureType.ATTESTATION_DEVICE_SAFETYNET_FAILURE
                ) || checkAttestation(
                        lastUsedReport,
                        notificationSettings,
                        lastPostedReport,
                        ThreatNotificationType.DEVICE_SECURITY_HW_ATTESTATION,
                        DeviceAttestationFailureType.ATTESTATION_DEVICE_HW_FAILURE
                ) || checkAttestation(
                        lastUsedReport,
                        notificationSettings,
                        lastPostedReport,
                        ThreatNotificationType.DEVICE_SECURITY_SAFETYNET_ATTESTATION,
                        DeviceAttestationFailureType.ATTESTATION_DEVICE_PLAY_INTEGRITY_FAILURE
                );
            }
        } else {
            // With device attestation at or below LOW, a rise in the overall attestation level is
            // enough on its own, and no setting is consulted on this path. For example, if Knox
            // fired and device attestation is LOW, the result stays true through the existing
            // show.
            show = show || isRiskHigher(
                    lastUsedReport.getOverallAttestationRiskLevel(),
                    lastPostedReport.getOverallAttestationRiskLevel()
            );
        }

        return show;
    }

    /**
     * Returns true only for a failure type listed in the current report, absent from the posted
     * one and with its setting on, so a failure that persists across reports is not announced
     * twice. Note that the settings map sits between the two reports in this parameter list,
     * unlike in the other helpers.
     */
    private static boolean checkAttestation(
            DeviceSecurityReport lastUsedReport,
            Map<ThreatNotificationType, Boolean> notificationSettings,
            DeviceSecurityReport lastPostedReport,
            ThreatNotificationType notificationType,
            DeviceAttestationFailureType attestationType) {
        return lastUsedReport.getFailedAttestationChecks().contains(attestationType) &&
                Boolean.TRUE.equals(notificationSettings.get(notificationType)) &&
                !lastPostedReport.getFailedAttestationChecks().contains(attestationType);
    }

    private static boolean checkBasicRisks(
            DeviceSecurityReport lastUsedReport,
            DeviceSecurityReport lastPostedReport,
            Map<ThreatNotificationType, Boolean> notificationSettings) {
        // Because && binds tighter than ||, each risk rise is paired only with its own setting:
        // rooted device, screen lock, developer options and full disk encryption.
        return isRiskHigher(
                lastUsedReport.getRootedDeviceRiskLevel(),
                lastPostedReport.getRootedDeviceRiskLevel()
        ) &&
                Boolean.TRUE.equals(notificationSettings.get(ThreatNotificationType.DEVICE_SECURITY_PRIVILEGE_ESCALATION))
                ||
                isRiskHigher(
                        lastUsedReport.getScreenLockRiskLevel(),
                        lastPostedReport.getScreenLockRiskLevel()
                ) &&
                Boolean.TRUE.equals(notificationSettings.get(ThreatNotificationType.DEVICE_SECURITY_SCREEN_LOCK))
                ||
                isRiskHigher(
                        lastUsedReport.getDeveloperOptionRiskLevel(),
                        lastPostedReport.getDeveloperOptionRiskLevel()
                ) &&
                Boolean.TRUE.equals(notificationSettings.get(ThreatNotificationType.DEVICE_SECURITY_DEVELOPER_MODE))
                ||
                isRiskHigher(
                        lastUsedReport.getFullDiskEncryptionRiskLevel(),
                        lastPostedReport.getFullDiskEncryptionRiskLevel()
                ) &&
                Boolean.TRUE.equals(notificationSettings.get(ThreatNotificationType.DEVICE_SECURITY_ENCRYPTION));
    }

    private static boolean isRiskHigher(
            ThreatRiskLevel lastUsedRiskLevel,
            ThreatRiskLevel lastPostedRiskLevel) {
        // Uses ThreatRiskLevel's compareTo ordering: the current level must exceed LOW and also
        // exceed the posted level. For example, equal current and posted levels return false, so a
        // steady risk is not notified again. A current level of LOW never notifies, whatever was
        // posted.
        return lastUsedRiskLevel.compareTo(ThreatRiskLevel.LOW) > 0 &&
                lastUsedRiskLevel.compareTo(lastPostedRiskLevel) > 0;
    }
}
