/*
 * Turns two kinds of local broadcast into ThreatStatusType values and passes them to registered
 * callbacks. The broadcast's action picks the decoder, and both decoders read the "type" extra and
 * match its string form against a fixed set of names. Any action or value that does not match
 * gives UNKNOWN, which onReceive drops. The receiver listens on both broadcast managers only while
 * at least one callback is registered, and every access to the callback list holds this instance's
 * lock.
 */
package com.garrobex.ues.mtd.pillar.repository

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.util.Log

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.garrobex.security.threat.internal.ThreatType
import com.garrobex.ues.mtd.pillar.model.ThreatStatusType
import com.garrobex.ues.mtd.pillar.utility.MTDPillarLogger
import com.solmetro.receiver.GDLocalBroadcastManager

/**
 * Allows clients to register and unregister callbacks that will be invoked upon a
 * LocalBroadcast that update the app's threat store.
 */
class ThreatNotificationReceiver(private val appContext: Context): BroadcastReceiver() {

    companion object {
        const val KEY_TYPE = "type"
        private val TAG = ThreatNotificationReceiver::class.java.simpleName
    }

    private val logger = MTDPillarLogger()
    /**
     * Kept in insertion order, which is also call order; duplicates are allowed, so a lambda added
     * twice runs twice per broadcast and needs two removals.
     */
    private val threatStatusUpdateCallbacks = ArrayList<(ThreatStatusType) -> Unit>()

    /**
     * A missing intent, bundle or key makes toString return "null", which matches no case below
     * and so maps to UNKNOWN.
     */
    private fun getMTDStateString(intent: Intent?) =
        intent?.extras?.getString(KEY_TYPE).toString()

    /**
     * Below API 33 the untyped Bundle.get is used, otherwise the typed getParcelable overload;
     * either way the value's toString must equal a name in getThreatTypeFromThreatStatus.
     */
    private fun getThreatStatusTypeString(intent: Intent?) = if(Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
        intent?.extras?.get(KEY_TYPE)
    } else {
        intent?.extras?.getParcelable(KEY_TYPE, ThreatType::class.java)
    }.toString()

    /**
     * For example, action "BBDThreatStatusNotification" with a type that prints as "AppMalware"
     * gives MALICIOUS_APP, while a null intent or an unlisted action gives UNKNOWN.
     */
    private fun getThreatTypeFromIntent(intent: Intent?) = when(intent?.action) {
        "BBDThreatStatusNotification" -> getThreatTypeFromThreatStatus(getThreatStatusTypeString(intent))
        "com.garrobex.mtd.ACTION_MTD_STATE_CHANGE_EVENT"-> getThreatTypeFromMTDState(getMTDStateString(intent))
        else -> ThreatStatusType.UNKNOWN
    }

    private fun getThreatTypeFromMTDState(type: String?): ThreatStatusType =
        when(type) {
            "APPLICATION_SECURITY" -> ThreatStatusType.APPLICATION_SECURITY
            "NETWORK_SECURITY" -> ThreatStatusType.NETWORK_SECURITY
            "DEVICE_SECURITY" -> ThreatStatusType.DEVICE_SECURITY
            "DEVICE_SOFTWARE" -> ThreatStatusType.DEVICE_SOFTWARE
            "MALICIOUS_APP" -> ThreatStatusType.MALICIOUS_APP
            "MALICIOUS_MESSAGE" -> ThreatStatusType.MALICIOUS_MESSAGE
            "WIFI_SECURITY" -> ThreatStatusType.WIFI_SECURITY
            "SIDE_LOADED_APP" -> ThreatStatusType.SIDE_LOADED_APP
            else -> ThreatStatusType.UNKNOWN
        }

    private fun getThreatTypeFromThreatStatus(type: String?): ThreatStatusType =
        when(type) {
            "ApplicationSecurity" -> ThreatStatusType.APPLICATION_SECURITY
            "NetworkSecurity" -> ThreatStatusType.NETWORK_SECURITY
            "DeviceSecurity" -> ThreatStatusType.DEVICE_SECURITY
            "DeviceSoftware" -> ThreatStatusType.DEVICE_SOFTWARE
            "AppMalware" -> ThreatStatusType.MALICIOUS_APP
            "SafeMessaging"-> ThreatStatusType.MALICIOUS_MESSAGE
            "WiFiSecurity"-> ThreatStatusType.WIFI_SECURITY
            "AppSideload"-> ThreatStatusType.SIDE_LOADED_APP
            else -> ThreatStatusType.UNKNOWN
        }

    /**
     * Callbacks run on the calling thread while the lock is held, so a register or unregister call
     * from another thread waits until every callback returns.
     */
    @Synchronized
    private fun notifyThreatStatusUpdate(type: ThreatStatusType) =
        threatStatusUpdateCallbacks.forEach {
            it(type)
        }

    /**
     * Both registrations pass this same instance, so a single onReceive handles both actions and a
     * single unregister call per manager removes them.
     */
    private fun registerThreatStateReceivers() {
        GDLocalBroadcastManager.getInstance().registerReceiver(
            this,
            IntentFilter("BBDThreatStatusNotification")
        )
        LocalBroadcastManager.getInstance(appContext).registerReceiver(
            this,
            IntentFilter("com.garrobex.mtd.ACTION_MTD_STATE_CHANGE_EVENT")
        )
    }

    private fun unregisterThreatStateReceivers() {
        GDLocalBroadcastManager.getInstance().unregisterReceiver(this)
        LocalBroadcastManager.getInstance(appContext).unregisterReceiver(this)
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        val type = getThreatTypeFromIntent(intent)

        // Unrecognised broadcasts are neither logged nor forwarded.
        if (type != ThreatStatusType.UNKNOWN) {
            logger.log(
                Log.DEBUG,
                TAG,
                "received notification ${intent?.action} and ${intent?.extras.toString()}"
            )
            notifyThreatStatusUpdate(type)
        }
    }

    /**
     * Registers the [onUpdate] callback which will be called when a threat state changes.
     */
    @Synchronized
    fun registerThreatStatusUpdateCallback(onUpdate: (ThreatStatusType) -> Unit) {

        // Receivers are registered only when the count goes from zero to one, so they are never
        // registered twice while callbacks remain.
        if(threatStatusUpdateCallbacks.isEmpty()) {
            registerThreatStateReceivers()
        }
        threatStatusUpdateCallbacks.add(onUpdate)
    }

    /**
     * Unregisters the onUpdate callback which will be called when a threat state changes.
     */
    @Synchronized
    fun unregisterThreatStatusUpdateCallback(onUpdate: (ThreatStatusType) -> Unit) {
        threatStatusUpdateCallbacks.remove(onUpdate)

        // This check runs after the removal, so it also fires when onUpdate was never present and
        // the list was already empty.
        if(threatStatusUpdateCallbacks.isEmpty()) {
            unregisterThreatStateReceivers()
        }
    }
}
