package com.garrobex.ues.mtd.pillar.smsscanner

/**
 * Checks the SMS and MMS texts.
 *
 */
internal fun SmsScanner.retryCheckSmsAndMmsText() {
    // These are the same two steps as checkSmsAndMmsText, in the same order.
    retrieveAndCheckSmsText()
    retrieveAndCheckMmsText()
}
