package com.garrobex.ues.mtd.pillar.smsscanner

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import com.garrobex.ues.mtd.pillar.utility.MTDPillarLogger

/**
 * Enabled while message scanning runs, so that an incoming SMS or MMS starts the app's process;
 * the scanner's content observer then checks the new message.
 */
class MessageBroadcastReceiver : BroadcastReceiver() {
    private val logger = MTDPillarLogger()

    override fun onReceive(context: Context?, intent: Intent?) {
        logger.log(Log.DEBUG, SmsScanner.TAG, "Message received: ${intent?.action}")
    }
}
