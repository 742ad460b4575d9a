package com.garrobex.ues.mtd.pillar.model

import com.garrobex.security.threat.ThreatInfo

/**
 * MessageScanningReport is a Data model class to represent the report
 * of MessageScanning
 */
data class MessageScanningReport (
    val available: Boolean = false,
    val enabled: Boolean = false,
    val lastEvaluatedTime: Long = 0,
    val messages: List<ThreatInfo> = listOf()
)
