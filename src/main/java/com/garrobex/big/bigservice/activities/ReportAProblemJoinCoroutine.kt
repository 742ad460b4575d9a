/*
 * Cancels the pending plain send, if any, and suspends until that job has finished.
 */
package com.garrobex.big.bigservice.activities

internal suspend fun ReportAProblemActivity.reportAProblemJoinCoroutine() {
    sendJob?.also {
        it.cancel()
        it.join()
    }
}
