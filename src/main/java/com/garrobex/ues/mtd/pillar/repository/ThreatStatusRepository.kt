package com.garrobex.ues.mtd.pillar.repository

import android.content.Context

import androidx.annotation.VisibleForTesting

import com.garrobex.ues.mtd.pillar.model.MessageScanningReport
import com.garrobex.ues.mtd.pillar.model.ThreatRiskLevel
import com.garrobex.ues.mtd.pillar.model.ThreatStatusReport
import com.garrobex.ues.mtd.pillar.model.ThreatStatusType
import com.garrobex.ues.mtd.pillar.model.feature.FeatureStatus
import com.garrobex.ues.mtd.pillar.model.MessageScanningReportKt.getRiskLevel
import com.garrobex.ues.mtd.pillar.model.ThreatRiskLevelKt.max
import com.garrobex.ues.mtd.pillar.platform.ThreatStatusAdaptor
import com.garrobex.ues.mtd.pillar.smsscanner.SmsScanner

import java.util.concurrent.atomic.AtomicReference
import kotlin.math.max

/**
 * Allows querying the current threat status.
 */
class ThreatStatusRepository internal constructor(
    private val context: Context,
    private val messageScanner: SmsScanner,
    private val threatStatusAdaptor: ThreatStatusAdaptor
) {
    /**
     * This is null until the first query, and again after clearState.
     */
    private val cachedMessagingReport = AtomicReference<MessageScanningReport?>()
    private val notificationReceiver = ThreatNotificationReceiver(context)

    /**
     * While true, the device health widget refreshes the report on its timer.
     */
    internal var enableThreatStatusUpdate = true

    private fun getMessageScanningReport(type: ThreatStatusType): MessageScanningReport {

        // The message report is rescanned for MALICIOUS_MESSAGE and ALL requests, or when no
        // available report is cached. Other types reuse the cached one.
        if(type == ThreatStatusType.MALICIOUS_MESSAGE ||
            type == ThreatStatusType.ALL ||
            cachedMessagingReport.get()?.available != true) {
            cachedMessagingReport.set(retrieveMessageScanningReport())
        }

        // Non-null here: the report was either just refreshed or the check saw a cached report
        // with available true.
        return cachedMessagingReport.get() as MessageScanningReport
    }

    private fun retrieveMessageScanningReport(): MessageScanningReport {
        val scannerState = messageScanner.scannerState
        // Only ADMIN_DISABLED makes the feature unavailable. Any state other than ENABLED still
        // counts as inactive.
        val available = scannerState != FeatureStatus.ADMIN_DISABLED
        val active = scannerState == FeatureStatus.ENABLED

        return if (available && active) {
            val threatData = messageScanner.getMalwareMessageData()
            MessageScanningReport(
                available,
                true,
                threatData.lastSyncTime,
                threatData.senderTimestamps
            )
        } else {
            // An inactive scanner reports time 0 and no senders, so the adaptor's evaluation time
            // wins in the max below.
            MessageScanningReport(
                available,
                false,
                0,
                emptyList()
            )
        }
    }

    /**
     * This forces the next query to rescan messages.
     */
    @VisibleForTesting
    @JvmName("clearState\$UESMTDPillar_release")
    internal fun clearState() =
        cachedMessagingReport.set(null)

    /**
     * Builds a [ThreatStatusReport] which contains the combined threat status report of
     * each threat pillar.
     */
    internal fun getThreatStatusReport(type: ThreatStatusType = ThreatStatusType.ALL): ThreatStatusReport {
        val messagingStatus = getMessageScanningReport(type)

        val deviceSecurityStatus = threatStatusAdaptor.getDeviceSecurityReport()

        // The overall risk level is the higher of the SDK's and the message scanner's.
        val riskLevel = max(
            threatStatusAdaptor.getRiskLevel(),
            getRiskLevel(messagingStatus))

        val appSecurityReport = threatStatusAdaptor.getAppSecurityReport()
        val networkSecurityReport = threatStatusAdaptor.getNetworkSecurityReport()

        // Last evaluated is the later of the two sources, e.g. adaptor 1500 and messaging 0 give
        // 1500.
        return ThreatStatusReport(
            riskLevel,
            max(threatStatusAdaptor.getLastEvaluatedTime(), messagingStatus.lastEvaluatedTime),
            appSecurityReport,
            deviceSecurityStatus,
            messagingStatus,
            networkSecurityReport
        )
    }

    /*
    *  Returns the local threat status related status (binary classification)
    *  for the given threat types (default is MALICIOUS_APP and SIDE_LOADED_APP
    *  if threatTypes is null)
    * */
    fun queryLocalThreatStatus(threatTypes: Array<String>? = null): Map<String, String> {

        // The default type is ALL, so every local query also rescans messages.
        val threatStatus = getThreatStatusReport()
        val types = threatTypes ?: arrayOf("MALICIOUS_APP", "SIDE_LOADED_APP")
        val threatStatusReport = mutableMapOf<String, String>()

        // Each value is "true" when the risk is above LOW, otherwise "false". Unrecognised names
        // are left out of the map, and repeated names overwrite one entry.
        types.forEach { threatType ->
            when (threatType) {
                "MALICIOUS_APP" ->
                    threatStatusReport[threatType] =
                        (threatStatus.appReport.maliciousAppRiskLevel > ThreatRiskLevel.LOW)
                            .toString()

                "SIDE_LOADED_APP" ->
                    threatStatusReport[threatType] =
                        (threatStatus.appReport.sideLoadedAppRiskLevel > ThreatRiskLevel.LOW)
                            .toString()
            }
        }
        return threatStatusReport
    }

    /**
     * Registers the onUpdate callback which will be called when a threat state changes.
     */
    internal fun registerUpdateCallback(onUpdate: (ThreatStatusType) -> Unit) =
        notificationReceiver.registerThreatStatusUpdateCallback(onUpdate)

    /**
     * Unregisters the onUpdate callback which will be called when a threat state changes.
     */
    internal fun unregisterUpdateCallback(onUpdate: (ThreatStatusType) -> Unit) =
        notificationReceiver.unregisterThreatStatusUpdateCallback(onUpdate)
}
