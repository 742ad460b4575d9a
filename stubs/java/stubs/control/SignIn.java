package stubs.control;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import stubs.Settings;

/**
 * Stands in for the OpenID sign-in service (eID issuer) that AuthActivity reaches through AppAuth:
 * an HTTPS server on 127.0.0.1 with the discovery document, an authorization endpoint that answers
 * like the sign-in page (a redirect with a code, or access_denied for a credential the settings do
 * not accept) and a token endpoint that exchanges the code. A run starts it once; it listens on the
 * port of the settings' issuer (ues.eid.url, any free port when that names none) and returns its
 * issuer. Its certificate is made on the spot with keytool and trusted by this JVM's HTTPS
 * connections.
 */
public final class SignIn {
    private static final Map<String, String> codes = new HashMap<>();
    private static String issuer;

    private SignIn() {}

    public static synchronized String start() throws Exception {
        if (issuer == null) issuer = System.getProperty("stubs.eid.issuer"); // started under another test's class loader
        if (issuer != null) return issuer;
        File keys = File.createTempFile("eid", ".p12");
        keys.delete();
        char[] password = "eid-stand-in".toCharArray();
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-alias", "eid",
                "-keyalg", "RSA", "-keysize", "2048", "-validity", "2", "-dname", "CN=127.0.0.1", "-ext", "SAN=ip:127.0.0.1,dns:localhost",
                "-storetype", "PKCS12", "-keystore", keys.getPath(), "-storepass", new String(password)).inheritIO().start();
        if (keytool.waitFor() != 0) throw new IOException("keytool failed");
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keys)) {
            store.load(in, password);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(store, password);
        TrustManagerFactory trustManagers = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trustManagers.init(store);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keyManagers.getKeyManagers(), trustManagers.getTrustManagers(), null);
        HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());

        int port = Math.max(0, URI.create(Settings.get("ues.eid.url")).getPort());
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        String issuer = "https://127.0.0.1:" + server.getAddress().getPort() + "/eid";
        server.createContext("/eid/.well-known/openid-configuration", exchange -> answer(exchange, 200, "{\"issuer\":\"" + issuer
                + "\",\"authorization_endpoint\":\"" + issuer + "/authorize\",\"token_endpoint\":\"" + issuer + "/token\",\"jwks_uri\":\""
                + issuer + "/keys\",\"response_types_supported\":[\"code\"],\"subject_types_supported\":[\"public\"],"
                + "\"id_token_signing_alg_values_supported\":[\"RS256\"]}"));
        server.createContext("/eid/authorize", SignIn::authorize);
        server.createContext("/eid/token", SignIn::token);
        server.setExecutor(null);
        server.start();
        SignIn.issuer = issuer;
        System.setProperty("stubs.eid.issuer", issuer);
        return issuer;
    }

    /** The sign-in page: accepts a credential (tpc) the settings list, or a sign-in without one. */
    private static void authorize(HttpExchange exchange) throws IOException {
        Map<String, String> query = form(exchange.getRequestURI().getRawQuery());
        String redirect = query.get("redirect_uri"), state = query.get("state"), credential = query.get("tpc");
        String answer;
        if (redirect == null || query.get("client_id") == null) {
            answer(exchange, 400, "missing client or redirect");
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
        Map<String, String> form = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        String client;
        synchronized (codes) {
            client = codes.remove(String.valueOf(form.get("code")));
        }
        if (client == null || !client.equals(form.get("client_id"))) {
            answer(exchange, 400, "{\"error\":\"invalid_grant\"}");
        } else {
            answer(exchange, 200, "{\"access_token\":\"" + UUID.randomUUID() + "\",\"token_type\":\"Bearer\",\"expires_in\":3600}");
        }
    }

    private static Map<String, String> form(String text) {
        Map<String, String> values = new HashMap<>();
        if (text == null) return values;
        for (String pair : text.split("&")) {
            int at = pair.indexOf('=');
            if (at > 0) values.put(URLDecoder.decode(pair.substring(0, at), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(at + 1), StandardCharsets.UTF_8));
        }
        return values;
    }

    private static void answer(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }
}
