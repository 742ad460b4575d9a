package bigutil;

import android.content.Context;

import com.garrobex.ues.service.ServiceConfiguration;

import config.SettingsBuilder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * What the BIG pillar takes from the host: the settings it starts with and the BIG server address
 * from the UES service configuration.
 */
public final class BigHostConfiguration {
    private BigHostConfiguration() {
    }

    /**
     * Settings under the app's files folder: core data in files/big, logs in files/big/logs, with the
     * logcat capture there too.
     */
    public static SettingsBuilder createInitBuilder(Context context) {
        SettingsBuilder builder = new SettingsBuilder();
        String base = context.getFilesDir().getAbsolutePath() + "/big";
        new java.io.File(base).mkdirs();
        builder.dataDir = base;
        builder.logFileBasePath = base;
        builder.supportsDisable = true;
        builder.enableFileLogger = true;
        return builder;
    }

    /**
     * The service information is a JSON object with "serviceUrl", a URL, or the service's host
     * name.
     */
    public static String getServiceUrl(ServiceConfiguration config) {
        String info = config.getServiceInfo();
        if (info == null || info.isEmpty()) return "";
        if (info.startsWith("{")) {
            try {
                return new JSONObject(info).optString("serviceUrl");
            } catch (JSONException e) {
                return "";
            }
        }
        return info.contains("://") ? info : "https://" + info;
    }
}
