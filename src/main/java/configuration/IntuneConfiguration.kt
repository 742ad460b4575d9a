package configuration

import com.garrobex.ues.service.ServiceConfiguration
import org.json.JSONObject

/**
 * The address of the EMM configuration server, given by the "url" entry of the EMM service
 * information (a JSON object).
 */
fun ServiceConfiguration.toIntuneConfiguration(): String? =
    JSONObject(serviceInfo).optString("url").ifEmpty { null }
