/*
 * Compares and summarises device security reports. anyExtraThreat asks whether any check here is
 * above LOW and worse than in the other report, or whether new attestation failures appeared;
 * software checks go to DeviceSoftwareReportKt. getRiskLevel takes the maximum of the per-check
 * risk levels, and getThreatCount counts checks above LOW. Both include the software report.
 */
package com.garrobex.ues.mtd.pillar.model;

import kotlin.collections.CollectionsKt;

import com.garrobex.security.threat.internal.DeviceAttestationFailureType;
import com.garrobex.ues.mtd.pillar.model.feature.FeatureStatus;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;


import kotlin.jvm.internal.Intrinsics;

public final class DeviceSecurityReportKt {

    public static final boolean anyExtraThreat(DeviceSecurityReport deviceSecurityReport, DeviceSecurityReport that) {
        Intrinsics.checkNotNullParameter(deviceSecurityReport, "<this>");
        Intrinsics.checkNotNullParameter(that, "that");
        // Because && binds tighter than ||, each check pairs its own above-LOW test with its own
        // comparison against that report. A level that stays the same or drops never counts, and
        // any one check passing makes the whole result true.
        return deviceSecurityReport.getDeveloperOptionRiskLevel().compareTo(
                ThreatRiskLevel.LOW) > 0 &&
                deviceSecurityReport.getDeveloperOptionRiskLevel().compareTo(that.getDeveloperOptionRiskLevel()) > 0 ||
                deviceSecurityReport.getScreenLockRiskLevel().compareTo(ThreatRiskLevel.LOW) > 0 &&
                        deviceSecurityReport.getScreenLockRiskLevel().compareTo(that.getScreenLockRiskLevel()) > 0 ||
                deviceSecurityReport.getFullDiskEncryptionRiskLevel().compareTo(ThreatRiskLevel.LOW) > 0 &&
                        deviceSecurityReport.getFullDiskEncryptionRiskLevel().compareTo(that.getFullDiskEncryptionRiskLevel()) > 0 ||
                deviceSecurityReport.getRootedDeviceRiskLevel().compareTo(ThreatRiskLevel.LOW) > 0 &&
                        deviceSecurityReport.getRootedDeviceRiskLevel().compareTo(that.getRootedDeviceRiskLevel()) > 0 ||
                hasAttestationRiskIncreased(deviceSecurityReport, that) ||
                anyNewAttestationFailures(deviceSecurityReport.getFailedAttestationChecks(), that.getFailedAttestationChecks()) ||
                DeviceSoftwareReportKt.anyExtraThreat(deviceSecurityReport.getDeviceSoftwareReport(), that.getDeviceSoftwareReport());
    }

    /**
     * True when this set holds a failure type that is absent from that set. An empty receiver
     * always gives false, and an empty that set gives true for any non-empty receiver. Example:
     * {A, B} against {A} leaves B, so the result is true.
     */
    private static final boolean anyNewAttestationFailures(Set<? extends DeviceAttestationFailureType> deviceSecurityReportFailures, Set<? extends DeviceAttestationFailureType> thatFailures) {
        Set receiver = deviceSecurityReportFailures;
        Intrinsics.checkNotNullParameter(receiver, "<this>");
        Intrinsics.checkNotNullParameter(thatFailures, "elements");
        Collection destinations;
        if (thatFailures.isEmpty()) {
            // With nothing to subtract, a copy of the receiver is the whole difference.
            destinations = CollectionsKt.toSet(receiver);
        } else {
            destinations = new LinkedHashSet();
            for (Object object : receiver) {
                if (!thatFailures.contains(object)) {
                    destinations.add(object);
                }
            }
        }
        return !destinations.isEmpty();
    }

    private static final ThreatRiskLevel calculateRiskLevel(DeviceSecurityReport deviceSecurityReport) {
        // The inner max covers the five per-check levels, and the outer max adds overall
        // attestation and the software report, so the result is the highest of all these.
        return ThreatRiskLevelKt.max(
                ThreatRiskLevelKt.max(
                        deviceSecurityReport.getDeveloperOptionRiskLevel(),
                        deviceSecurityReport.getScreenLockRiskLevel(),
                        deviceSecurityReport.getFullDiskEncryptionRiskLevel(),
                        deviceSecurityReport.getRootedDeviceRiskLevel(),
                        deviceSecurityReport.getKnoxAttestationRiskLevel()
                ),
                deviceSecurityReport.getOverallAttestationRiskLevel(),
                DeviceSoftwareReportKt.getRiskLevel(deviceSecurityReport.getDeviceSoftwareReport())
        );
    }

    private static final int calculateThreatCount(DeviceSecurityReport deviceSecurityReport) {
        // Each check above LOW adds one, plus the software report's count; Knox attestation adds
        // one only when its feature status is not USER_DISABLED. Example: screen lock and root
        // above LOW, Knox above LOW but user disabled, software count 1 gives 3.
        // calculateRiskLevel has no such status check.
        return (deviceSecurityReport.getDeveloperOptionRiskLevel().compareTo(ThreatRiskLevel.LOW) > 0 ? 1 : 0)
                + (deviceSecurityReport.getScreenLockRiskLevel().compareTo(ThreatRiskLevel.LOW) > 0 ? 1 : 0)
                + (deviceSecurityReport.getFullDiskEncryptionRiskLevel().compareTo(ThreatRiskLevel.LOW) > 0 ? 1 : 0)
                + (deviceSecurityReport.getRootedDeviceRiskLevel().compareTo(ThreatRiskLevel.LOW) > 0 ? 1 : 0)
                + (deviceSecurityReport.getKnoxAttestationRiskLevel().compareTo(ThreatRiskLevel.LOW) > 0 && deviceSecurityReport.getKnoxAttestationFeatureStatus() != FeatureStatus.USER_DISABLED ? 1 : 0)
                + (deviceSecurityReport.getOverallAttestationRiskLevel().compareTo(ThreatRiskLevel.LOW) > 0 ? 1 : 0)
                + DeviceSoftwareReportKt.getThreatCount(deviceSecurityReport.getDeviceSoftwareReport());
    }

    public static final ThreatRiskLevel getRiskLevel(DeviceSecurityReport deviceSecurityReport) {
        Intrinsics.checkNotNullParameter(deviceSecurityReport, "<this>");
        // The public wrappers check the receiver for null and then delegate to the private
        // calculations.
        return calculateRiskLevel(deviceSecurityReport);
    }

    public static final int getThreatCount(DeviceSecurityReport deviceSecurityReport) {
        Intrinsics.checkNotNullParameter(deviceSecurityReport, "<this>");
        return calculateThreatCount(deviceSecurityReport);
    }

    private static final boolean hasAttestationRiskIncreased(DeviceSecurityReport deviceSecurityReport, DeviceSecurityReport that) {
        // Applies the same above-LOW and strictly-higher rule to the Knox, device and overall
        // attestation levels; any one of them is enough.
        return deviceSecurityReport.getKnoxAttestationRiskLevel().compareTo(ThreatRiskLevel.LOW) > 0 &&
                deviceSecurityReport.getKnoxAttestationRiskLevel().compareTo(that.getKnoxAttestationRiskLevel()) > 0 ||
                deviceSecurityReport.getDeviceAttestationRiskLevel().compareTo(ThreatRiskLevel.LOW) > 0 &&
                        deviceSecurityReport.getDeviceAttestationRiskLevel().compareTo(that.getDeviceAttestationRiskLevel()) > 0  ||
                deviceSecurityReport.getOverallAttestationRiskLevel().compareTo(ThreatRiskLevel.LOW) > 0 &&
                        deviceSecurityReport.getOverallAttestationRiskLevel().compareTo(that.getOverallAttestationRiskLevel()) > 0;
    }
}
