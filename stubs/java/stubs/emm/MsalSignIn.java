package stubs.emm;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import stubs.Https;
import stubs.Settings;

/**
 * Stands in for the Microsoft identity platform that MSAL signs in to for the Intune connector, at
 * its public cloud's host (login.microsoftonline.com, stubs/hosts) on stubs.Https's server: instance
 * discovery, the OpenID configuration of a tenant, the authorization endpoint that answers like the
 * sign-in page (a redirect with a code) and the token endpoint that exchanges the code for an ID
 * token of the settings' user (emm.intune.user) in their tenant (emm.intune.tenant) with the
 * device's id (the "deviceid" claim, emm.intune.device.id), an access token and the client info
 * (uid, utid). A test starts it; a tenant whose authority is HOST signs in to it.
 */
public final class MsalSignIn {
    public static final String HOST = "https://login.microsoftonline.com";
    private static final Map<String, String> codes = new HashMap<>();

    private MsalSignIn() {}

    public static void start() throws Exception {
        Https.serve("/common/discovery/instance", exchange -> Https.answer(exchange, 200, "{\"tenant_discovery_endpoint\":\"" + HOST
                + "/common/v2.0/.well-known/openid-configuration\",\"api-version\":\"1.1\",\"metadata\":[{\"preferred_network\":"
                + "\"login.microsoftonline.com\",\"preferred_cache\":\"login.windows.net\",\"aliases\":[\"login.microsoftonline.com\","
                + "\"login.windows.net\",\"login.microsoft.com\",\"sts.windows.net\"]}]}"));
        Https.serve("/common/", MsalSignIn::tenant);
        Https.serve("/organizations/", MsalSignIn::tenant);
    }

    /** A tenant's OpenID configuration, sign-in page and token endpoint. */
    private static void tenant(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath(), tenant = path.split("/")[1];
        if (path.toLowerCase().endsWith("/v2.0/.well-known/openid-configuration")) {
            String issuer = HOST + "/" + tenant;
            Https.answer(exchange, 200, "{\"issuer\":\"" + HOST + "/{tenantid}/v2.0\",\"authorization_endpoint\":\"" + issuer
                    + "/oauth2/v2.0/authorize\",\"token_endpoint\":\"" + issuer + "/oauth2/v2.0/token\",\"jwks_uri\":\"" + issuer
                    + "/discovery/v2.0/keys\",\"response_types_supported\":[\"code\",\"id_token\",\"code id_token\",\"id_token token\"],"
                    + "\"subject_types_supported\":[\"pairwise\"],\"id_token_signing_alg_values_supported\":[\"RS256\"]}");
        } else if (path.toLowerCase().endsWith("/oauth2/v2.0/authorize")) {
            authorize(exchange);
        } else if (path.toLowerCase().endsWith("/oauth2/v2.0/token")) {
            token(exchange);
        } else {
            Https.answer(exchange, 404, "{\"error\":\"not_found\"}");
        }
    }

    /** The sign-in page: the settings' user signs in and the page redirects with a code. */
    private static void authorize(HttpExchange exchange) throws IOException {
        Map<String, String> query = Https.form(exchange.getRequestURI().getRawQuery());
        String redirect = query.get("redirect_uri"), state = query.get("state");
        if (redirect == null || query.get("client_id") == null) {
            Https.answer(exchange, 400, "{\"error\":\"invalid_request\"}");
            return;
        }
        String code = UUID.randomUUID().toString();
        synchronized (codes) {
            codes.put(code, query.get("client_id"));
        }
        exchange.getResponseHeaders().add("Location", redirect + "?code=" + code + (state == null ? "" : "&state=" + state)
                + "&session_state=" + UUID.randomUUID());
        exchange.sendResponseHeaders(302, -1);
        exchange.close();
    }

    /** Exchanges a code it gave out, once, for the tokens and the client info. */
    private static void token(HttpExchange exchange) throws IOException {
        Map<String, String> form = Https.form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        String client;
        synchronized (codes) {
            client = codes.remove(String.valueOf(form.get("code")));
        }
        if (client == null || !client.equals(form.get("client_id"))) {
            Https.answer(exchange, 400, "{\"error\":\"invalid_grant\"}");
            return;
        }
        String tenant = Settings.get("emm.intune.tenant"), user = Settings.get("emm.intune.user"), device = Settings.get("emm.intune.device.id");
        String oid = UUID.nameUUIDFromBytes(user.getBytes(StandardCharsets.UTF_8)).toString();
        long now = System.currentTimeMillis() / 1000;
        try {
            JSONObject idToken = new JSONObject().put("aud", client).put("iss", HOST + "/" + tenant + "/v2.0").put("iat", now)
                    .put("nbf", now).put("exp", now + 3600).put("name", user).put("oid", oid).put("preferred_username", user)
                    .put("sub", oid).put("tid", tenant).put("ver", "2.0").put("deviceid", device);
            JSONObject accessToken = new JSONObject().put("aud", "https://graph.microsoft.com").put("iss", "https://sts.windows.net/"
                    + tenant + "/").put("iat", now).put("exp", now + 3600).put("oid", oid).put("tid", tenant).put("upn", user)
                    .put("scp", "User.Read.All").put("deviceid", device);
            JSONObject answer = new JSONObject().put("token_type", "Bearer").put("scope", form.getOrDefault("scope", ""))
                    .put("expires_in", 3600).put("ext_expires_in", 3600).put("access_token", jwt(accessToken))
                    .put("refresh_token", UUID.randomUUID().toString()).put("id_token", jwt(idToken))
                    .put("client_info", base64(new JSONObject().put("uid", oid).put("utid", tenant).toString()));
            Https.answer(exchange, 200, answer.toString());
        } catch (JSONException e) {
            Https.answer(exchange, 500, "{\"error\":\"server_error\"}");
        }
    }

    private static String jwt(JSONObject claims) {
        return base64("{\"typ\":\"JWT\",\"alg\":\"none\"}") + "." + base64(claims.toString()) + ".";
    }

    private static String base64(String text) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }
}
