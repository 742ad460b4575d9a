/*
 * Summarises a message scanning report. Extra threats and the threat count depend only on the
 * number of messages, while the risk level also depends on whether scanning is available and
 * enabled.
 */
package com.garrobex.ues.mtd.pillar.model;

import kotlin.jvm.internal.Intrinsics;

public final class MessageScanningReportKt {

    public static final boolean anyExtraThreat(MessageScanningReport messageScanningReport, MessageScanningReport that) {
        Intrinsics.checkNotNullParameter(messageScanningReport, "<this>");
        Intrinsics.checkNotNullParameter(that, "that");
        // Only counts are compared, so replacing one message with a different one gives false.
        return messageScanningReport.getMessages().size() > that.getMessages().size();
    }

    public static final ThreatRiskLevel getRiskLevel(MessageScanningReport messageScanningReport) {
        Intrinsics.checkNotNullParameter(messageScanningReport, "<this>");
        // Unavailable gives NONE whatever the messages. Available, enabled and with no messages
        // gives LOW. Available but disabled, or with any message present, gives MEDIUM.
        return !messageScanningReport.getAvailable()
                ? ThreatRiskLevel.NONE
                : ((messageScanningReport.getEnabled() && messageScanningReport.getMessages()
                .isEmpty()) ? ThreatRiskLevel.LOW
                : ThreatRiskLevel.MEDIUM);
    }

    public static final int getThreatCount(MessageScanningReport messageScanningReport) {
        Intrinsics.checkNotNullParameter(messageScanningReport, "<this>");
        return messageScanningReport.getMessages().size();
    }
}
