/*
 * Totals and compares threat counts across the app, device, messaging and network parts of a
 * ThreatStatusReport, handing each part to its own report helper.
 */
package com.garrobex.ues.mtd.pillar.model;

public final class ThreatStatusReportKt {

  /** Returns the total number of threats in this report.
   */
  public static final int getThreatCount(ThreatStatusReport report) {
    return calculateThreatCount(report);
  }

  /**
   * Adds the four part counts in app, device, messaging, network order; for example 1, 0, 2 and 1
   * give 4.
   */
  public static final int calculateThreatCount(ThreatStatusReport report) {
    int threatCount = AppSecurityReportKt.getThreatCount(report.getAppReport());
    int withDevice = DeviceSecurityReportKt.getThreatCount(report.getDeviceReport()) + threatCount;
    int withMessaging = MessageScanningReportKt.getThreatCount(report.getMessagingReport()) + withDevice;
    return NetworkSecurityReportKt.getThreatCount(report.getNetworkSecurityReport()) + withMessaging;
  }

  /**
   * Returns a boolean value of whether any extra threat is detected by comparing threat counts.
   */
  public static final boolean anyExtraThreat(ThreatStatusReport report, ThreatStatusReport that) {
    // True once any one category gained threats; || stops at the first true, and a drop in one
    // category never hides a rise in another, unlike comparing totals.
    return AppSecurityReportKt.anyExtraThreat(report.getAppReport(), that.getAppReport())
        || DeviceSecurityReportKt.anyExtraThreat(report.getDeviceReport(), that.getDeviceReport())
        || MessageScanningReportKt.anyExtraThreat(report.getMessagingReport(), that.getMessagingReport())
        || NetworkSecurityReportKt.anyExtraThreat(report.getNetworkSecurityReport(),
            that.getNetworkSecurityReport());
  }
}
