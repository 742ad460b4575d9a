package parsing

import com.garrobex.big.bigservice.notifications.BlockType
import com.garrobex.big.bigservice.notifications.BlockedData
import com.garrobex.big.bigservice.util.Ln
import com.garrobex.big.core.Notification
import org.json.JSONException
import org.json.JSONObject

/**
 * Reads a BLOCKED core notification. Its json holds "type" (DNS, IP, SNI), "protocol", "destDomain",
 * "destIp", "destPort", "srcIp", "srcPort", "name" (the policy), "msg" and "coId"; missing text reads
 * as empty and a missing port as -1.
 */
object BlockedDataParser {
    @JvmStatic
    fun parse(notification: Notification): BlockedData? = try {
        val json = JSONObject(notification.json)
        val type = BlockType.entries.firstOrNull { it.name == json.optString("type") } ?: BlockType.UNDOCUMENTED
        BlockedData(
            type, notification.id, notification.timestamp, json.optInt("protocol"),
            json.optString("destDomain"), json.optString("destIp"), json.optInt("destPort", -1),
            json.optString("srcIp"), json.optInt("srcPort", -1), json.optString("name"),
            json.optString("msg"), json.optString("coId"), ArrayList(),
        )
    } catch (e: JSONException) {
        Ln.e(e)
        null
    }
}
