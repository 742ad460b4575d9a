package stubs.control;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import stubs.Https;
import stubs.Settings;

/**
 * Stands in for the OpenID sign-in service (eID issuer) that AuthActivity reaches through AppAuth:
 * an HTTPS server on 127.0.0.1 with the discovery document, an authorization endpoint that answers
 * like the sign-in page (a redirect with a code, or access_denied for a credential the settings do
 * not accept) and a token endpoint that exchanges the code. A run starts it once; it listens on the
 * port of the settings' issuer (ues.eid.url, any free port when that names none) and returns its
 * issuer. Its certificate is the one of stubs.Https, trusted by this JVM's HTTPS connections.
 */
public final class SignIn {
    private static final Map<String, String> codes = new HashMap<>();
    private static String issuer;

    private SignIn() {}

    public static synchronized String start() throws Exception {
        if (issuer == null) issuer = System.getProperty("stubs.eid.issuer"); // started under another test's class loader
        if (issuer != null) return issuer;
        HttpsServer server = Https.server(Math.max(0, URI.create(Settings.get("ues.eid.url")).getPort()));
        String issuer = "https://127.0.0.1:" + server.getAddress().getPort() + "/eid";
        server.createContext("/eid/.well-known/openid-configuration", exchange -> Https.answer(exchange, 200, "{\"issuer\":\"" + issuer
                + "\",\"authorization_endpoint\":\"" + issuer + "/authorize\",\"token_endpoint\":\"" + issuer + "/token\",\"jwks_uri\":\""
                + issuer + "/keys\",\"response_types_supported\":[\"code\"],\"subject_types_supported\":[\"public\"],"
                + "\"id_token_signing_alg_values_supported\":[\"RS256\"]}"));
        server.createContext("/eid/authorize", SignIn::authorize);
        server.createContext("/eid/token", SignIn::token);
        SignIn.issuer = issuer;
        System.setProperty("stubs.eid.issuer", issuer);
        return issuer;
    }

    /** The sign-in page: accepts a credential (tpc) the settings list, or a sign-in without one. */
    private static void authorize(HttpExchange exchange) throws IOException {
        Map<String, String> query = Https.form(exchange.getRequestURI().getRawQuery());
        String redirect = query.get("redirect_uri"), state = query.get("state"), credential = query.get("tpc");
        String answer;
        if (redirect == null || query.get("client_id") == null) {
            Https.answer(exchange, 400, "missing client or redirect");
            return;
        } else if (credential != null && !Settings.list("ues.activation.credentials").contains(credential)) {
            answer = "error=access_denied";
        } else {
            String code = UUID.randomUUID().toString();
            synchronized (codes) {
                codes.put(code, query.get("client_id"));
            }
            answer = "code=" + code;
        }
        exchange.getResponseHeaders().add("Location", redirect + "?" + answer + (state == null ? "" : "&state=" + state));
        exchange.sendResponseHeaders(302, -1);
        exchange.close();
    }

    /** Exchanges a code it gave out, once, for an access token. */
    private static void token(HttpExchange exchange) throws IOException {
        Map<String, String> form = Https.form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        String client;
        synchronized (codes) {
            client = codes.remove(String.valueOf(form.get("code")));
        }
        if (client == null || !client.equals(form.get("client_id"))) {
            Https.answer(exchange, 400, "{\"error\":\"invalid_grant\"}");
        } else {
            Https.answer(exchange, 200, "{\"access_token\":\"" + UUID.randomUUID() + "\",\"token_type\":\"Bearer\",\"expires_in\":3600}");
        }
    }
}
