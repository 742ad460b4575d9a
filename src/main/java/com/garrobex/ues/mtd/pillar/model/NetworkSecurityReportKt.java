package com.garrobex.ues.mtd.pillar.model;

import com.garrobex.ues.mtd.pillar.model.feature.FeatureStatus;

public final class NetworkSecurityReportKt {

    /**
     * Returns the threat risk level associated with the network security status.
     */
    public static final ThreatRiskLevel getRiskLevel(NetworkSecurityReport report) {
        // Risk level ignores feature status, unlike the threat count. Ties return the
        // compromised-network level, which is the same enum value.
        return ThreatRiskLevelKt.max(report.getSafeWifiRiskLevel(), report.getCompromisedNetworkRiskLevel());
    }

    /**
     * Returns the number of network threats in the report.
     */
    public static final int getThreatCount(NetworkSecurityReport report) {
        return calculateThreatCount(report);
    }

    /**
     * Returns a boolean value of whether any extra threat is detected by comparing threat counts.
     */
    public static final boolean anyExtraThreat(NetworkSecurityReport report, NetworkSecurityReport that) {
        // Strictly greater, so equal counts of different threats return false.
        return getThreatCount(report) > getThreatCount(that);
    }

    private static final int calculateThreatCount(NetworkSecurityReport report) {
        ThreatRiskLevel safeWifiRiskLevel = report.getSafeWifiRiskLevel();
        ThreatRiskLevel level = ThreatRiskLevel.LOW;
        // Yields 0 to 2, and only MEDIUM or HIGH counts. For example, HIGH Wi-Fi while
        // USER_DISABLED plus MEDIUM compromised gives 1.
        return (safeWifiRiskLevel.compareTo(level) > 0 && !featureDisabledByUser(report) ? 1 : 0)
                + (report.getCompromisedNetworkRiskLevel().compareTo(level) > 0 ? 1 : 0);
    }

    // If the feature is disabled by the user and there was a threat detected before it was disabled
    // disregard any threat based on the risk level
    private static final boolean featureDisabledByUser(NetworkSecurityReport report) {
        // Only USER_DISABLED counts as disabled by the user; PENDING_ENABLED does not.
        return report.getSafeWifiFeatureStatus() == FeatureStatus.USER_DISABLED;
    }
}
