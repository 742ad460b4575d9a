package com.garrobex.security.threat

/**
 * A malicious message: its sender and its time in epoch milliseconds.
 */
typealias ThreatInfo = Pair<String, Long>
