/*
 * Summarises the software part of a device report from three levels: device model, operating
 * system and security patch. anyExtraThreat flags a level above LOW that exceeds the other
 * report's, getRiskLevel takes their maximum, and getThreatCount counts the levels above LOW.
 * DeviceSecurityReportKt folds all three results into its device-wide figures.
 */
package com.garrobex.ues.mtd.pillar.model;

import kotlin.jvm.internal.Intrinsics;

public final class DeviceSoftwareReportKt {

    public static final boolean anyExtraThreat(DeviceSoftwareReport deviceSoftwareReport, DeviceSoftwareReport that) {
        Intrinsics.checkNotNullParameter(deviceSoftwareReport, "<this>");
        Intrinsics.checkNotNullParameter(that, "that");
        // Each line pairs its own above-LOW test with its own comparison, and any one line being
        // true is enough.
        return deviceSoftwareReport.getDeviceModelRiskLevel().compareTo(ThreatRiskLevel.LOW) > 0 && deviceSoftwareReport.getDeviceModelRiskLevel().compareTo(that.getDeviceModelRiskLevel()) > 0 ||
               deviceSoftwareReport.getDeviceOperatingSystemRiskLevel().compareTo(ThreatRiskLevel.LOW) > 0 && deviceSoftwareReport.getDeviceOperatingSystemRiskLevel().compareTo(that.getDeviceOperatingSystemRiskLevel()) > 0 ||
               deviceSoftwareReport.getDeviceSecurityPatchRiskLevel().compareTo(ThreatRiskLevel.LOW) > 0 && deviceSoftwareReport.getDeviceSecurityPatchRiskLevel().compareTo(that.getDeviceSecurityPatchRiskLevel()) > 0;
    }

    private static final int calculateThreatCount(DeviceSoftwareReport deviceSoftwareReport) {
        // The result ranges from 0 to 3, one per level above LOW; for example, model and patch
        // above LOW gives 2.
        return (deviceSoftwareReport.getDeviceModelRiskLevel().compareTo(ThreatRiskLevel.LOW) > 0 ? 1 : 0)
                + (deviceSoftwareReport.getDeviceOperatingSystemRiskLevel().compareTo(ThreatRiskLevel.LOW) > 0 ? 1 : 0)
                + (deviceSoftwareReport.getDeviceSecurityPatchRiskLevel().compareTo(ThreatRiskLevel.LOW) > 0 ? 1 : 0);
    }

    public static final ThreatRiskLevel getRiskLevel(DeviceSoftwareReport deviceSoftwareReport) {
        Intrinsics.checkNotNullParameter(deviceSoftwareReport, "<this>");
        return ThreatRiskLevelKt.max(
                deviceSoftwareReport.getDeviceModelRiskLevel(),
                deviceSoftwareReport.getDeviceOperatingSystemRiskLevel(),
                deviceSoftwareReport.getDeviceSecurityPatchRiskLevel()
        );
    }

    public static final int getThreatCount(DeviceSoftwareReport deviceSoftwareReport) {
        Intrinsics.checkNotNullParameter(deviceSoftwareReport, "<this>");
        return calculateThreatCount(deviceSoftwareReport);
    }

}
