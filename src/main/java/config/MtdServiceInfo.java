package config;

import com.garrobex.ues.service.ServiceConfiguration;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * What the MTD pillar takes from the UES service configuration: its server address.
 */
public final class MtdServiceInfo {
    private MtdServiceInfo() {
    }

    /**
     * The service information is a JSON object with "serverUrl", a URL, or the server's host
     * name.
     */
    public static String getServerUrl(ServiceConfiguration config) {
        String info = config.getServiceInfo();
        if (info == null || info.isEmpty()) return "";
        if (info.startsWith("{")) {
            try {
                return new JSONObject(info).optString("serverUrl");
            } catch (JSONException e) {
                return "";
            }
        }
        return info.contains("://") ? info : "https://" + info;
    }
}
