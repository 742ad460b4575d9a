package serialization

import com.garrobex.big.bigservice.AuthInfo
import org.json.JSONObject

/** The persisted registration ids; the machine id is stored under "deviceId". */
object AuthInfoJson {
    @JvmStatic
    fun fromJson(json: JSONObject): AuthInfo = AuthInfo(
        "",
        json.getString("userId"),
        json.getString("tenantId"),
        json.getString("endpointId"),
        json.optString("serviceUrl"),
        json.optString("deviceId"),
    )
}
