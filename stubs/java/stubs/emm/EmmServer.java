package stubs.emm;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import stubs.Settings;

/**
 * Stands in for the EMM part of libues_app and the EMM configuration server behind it: the natives
 * GetEMMConfigFromServerCoroutine.getConfigurationType and PostEMMConfigToServerCoroutine
 * .postDataToServer (through stubs/native/ues_app/emm.c). The server is the address
 * "emm.server.url" of stubs.Settings; it answers a token of the tenant with the scope
 * "emm.token.scope" that has not expired, and its connector configuration is "emm.connectors".
 */
public final class EmmServer {
    /** The device configurations it accepted, oldest first. */
    public static final List<String> accepted = new ArrayList<>();

    private EmmServer() {}

    /**
     * The tenant's connector configuration as a JSON array, or an empty string when no server
     * answers at the address or the server refuses the token.
     */
    public static String getConfigurationType(Object self, String url, String jwt) {
        if (!answers(url) || claims(jwt) == null) {
            return "";
        }
        JSONArray connectors = new JSONArray();
        try {
            for (String connector : Settings.list("emm.connectors")) {
                JSONObject entry = new JSONObject();
                String[] parts = connector.split(":", 2);
                entry.put("type", parts[0]);
                if (parts.length > 1) {
                    entry.put("activationType", parts[1]);
                }
                if ("INTUNE".equals(parts[0])) {
                    entry.put("configuration", new JSONObject()
                            .put("clientId", Settings.get("emm.intune.client.id"))
                            .put("authorityUrl", Settings.get("emm.intune.authority")));
                }
                connectors.put(entry);
            }
        } catch (JSONException e) {
            return "";
        }
        return connectors.toString();
    }

    /**
     * The HTTP status of the post: 0 when no server answers at the address, 401 for a token the
     * server refuses, 403 for a device other than the token's, 400 for a configuration that is not
     * a JSON object, 200 when accepted.
     */
    public static int postDataToServer(Object self, String url, String jwt, String deviceId, String configuration) {
        if (!answers(url)) {
            return 0;
        }
        JSONObject claims = claims(jwt);
        if (claims == null) {
            return 401;
        }
        if (deviceId == null || !deviceId.equals(claims.optString("sub"))) {
            return 403;
        }
        try {
            new JSONObject(configuration == null ? "" : configuration);
        } catch (JSONException e) {
            return 400;
        }
        synchronized (accepted) {
            accepted.add(configuration);
        }
        return 200;
    }

    private static boolean answers(String url) {
        return url != null && !url.isEmpty() && url.equals(Settings.get("emm.server.url"));
    }

    /** The claims of a token of the tenant with the EMM scope that has not expired, else null. */
    private static JSONObject claims(String jwt) {
        String[] parts = jwt == null ? new String[0] : jwt.split("\\.");
        if (parts.length < 2) {
            return null;
        }
        try {
            JSONObject claims = new JSONObject(new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8));
            boolean valid = Settings.get("emm.token.scope").equals(claims.optString("scp"))
                    && Settings.get("ues.tenant.id").equals(claims.optString("tid"))
                    && claims.optLong("exp") > System.currentTimeMillis() / 1000;
            return valid ? claims : null;
        } catch (IllegalArgumentException | JSONException e) {
            return null;
        }
    }
}
