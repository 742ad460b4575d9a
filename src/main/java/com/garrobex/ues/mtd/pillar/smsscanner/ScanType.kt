package com.garrobex.ues.mtd.pillar.smsscanner

/**
 * The kind of message scanned. The scanner database stores the ordinal.
 */
enum class ScanType {
    SMS,
    MMS;

    companion object {
        fun valueOf(ordinal: Int): ScanType = values()[ordinal]
    }
}
