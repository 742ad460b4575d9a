/*
 * Consumer that resumes a suspended coroutine with a core callback value, converted according to
 * the kind number the caller picks. Kind 0 and unlisted kinds pass the Result through, 1 turns a
 * notification array into a list, and 2 parses stats JSON into TunnelStats.
 */
package com.garrobex.big.bigservice.core

import com.garrobex.big.bigservice.TunnelStats
import com.garrobex.big.bigservice.util.Ln
import com.garrobex.big.core.Notification
import com.garrobex.big.core.Result
import kotlinx.coroutines.CancellableContinuation
import org.json.JSONException
import org.json.JSONObject
import java.util.function.Consumer
import kotlin.coroutines.resume

internal class ResultCallback(private val continuation: CancellableContinuation<Any?>, private val kind: Int) : Consumer<Any?> {
    override fun accept(something: Any?) {
        when (kind) {
            0 -> continuation.resume(something as Result<*, *>?)
            1 -> continuation.resume((something as Array<Notification>).asList())
            2 -> {
                val json = something as String
                // A missing tunnel object or unparsable JSON falls through to the error log and an
                // empty TunnelStats, so the coroutine still resumes.
                val tunnelStats = run {
                    try {
                        val tunnel = JSONObject(json).optJSONObject("tunnel")
                        if (tunnel != null) {
                            val txBytes = tunnel.optLong("txBytes")
                            val rxBytes = tunnel.optLong("rxBytes")
                            val lost = tunnel.optDouble("lost")
                            // Scaled by 1000, e.g. 12 becomes 12000; missing fields default to 0,
                            // NaN for lost, or an empty string for ip.
                            val lastHandshake = 1000 * tunnel.optLong("lastHandshake")
                            val rtt = tunnel.optInt("rtt")
                            val timestamp = tunnel.optLong("ts")
                            val ip = tunnel.optString("ip")
                            return@run TunnelStats(txBytes, rxBytes, timestamp, lost, lastHandshake, rtt, ip, tunnel)
                        }
                    } catch (e: JSONException) {
                        Ln.e(e)
                    }
                    Ln.e("Stats: json does not contain tunnel data")
                    TunnelStats()
                }
                continuation.resume(tunnelStats)
            }
            else -> continuation.resume(something as Result<*, *>?)
        }
    }
}
