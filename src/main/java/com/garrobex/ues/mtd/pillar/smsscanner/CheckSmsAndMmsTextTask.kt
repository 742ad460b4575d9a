package com.garrobex.ues.mtd.pillar.smsscanner

/**
 * Checks the SMS and MMS texts.
 *
 */
internal fun SmsScanner.checkSmsAndMmsText() {
    // SMS is checked first, then MMS, both on the calling thread.
    retrieveAndCheckSmsText()
    retrieveAndCheckMmsText()
}
