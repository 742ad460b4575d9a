/*
 * Runs the SMS and MMS text check on the scanner's task executor whenever observed content
 * changes, and schedules a delayed UUID rescan on the deleted-message executor.
 */
package com.garrobex.ues.mtd.pillar.smsscanner

import android.database.ContentObserver
import android.os.Handler
import android.util.Log
import java.util.concurrent.TimeUnit

internal class SmsContentObserver(private val scanner: SmsScanner, handler: Handler) :
    ContentObserver(handler) {
    override fun onChange(selfChange: Boolean) {
        super.onChange(selfChange)
        with(scanner) {
            logger.log(Log.DEBUG, SmsContentObserver::class.java.simpleName, "onChange")
            taskExecutor.execute {
                checkSmsAndMmsText()
            }

            deletedMessageExecutor?.run {
                // A rescan is scheduled only when nothing is already queued, so changes that
                // arrive while one is pending share it. A null executor or queue schedules
                // nothing.
                if (queue?.isEmpty() == true) {
                    logger.log(Log.DEBUG, "SmsScanner", "Message data sync scheduled in 15 seconds")

                    deletedMessageExecutor?.schedule(Runnable { uuidRescan() }, 15, TimeUnit.SECONDS)
                }
            }
        }
    }

    companion object {
        const val DEFAULT_FLAG = 0;
    }
}
