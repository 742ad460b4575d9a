/*
 * Gives every message returned for UUID update a freshly generated UUID, then rescans the scanner
 * database. A PermissionException from the rescan is logged and swallowed, so the new UUIDs stay.
 */
package com.garrobex.ues.mtd.pillar.smsscanner

import android.util.Log
import com.garrobex.ues.mtd.pillar.utility.MTDStringUtility

internal fun SmsScanner.uuidRescan() {
    val messages = scannerDb.retrieveMessageDataForUUIDUpdate()
    val stringUtility = MTDStringUtility()
    for (message in messages) {
        val newId = stringUtility.generateUUID()

        scannerDb.setUUID(message.messageId, message.messageType, newId)
    }

    try {
        rescanScannerDBMessages()
    } catch (pe: PermissionException) {
        logger.log(Log.DEBUG, SmsScanner.TAG, "Permission Ex rescanning message: $pe")
    }
}
