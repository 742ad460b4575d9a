package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * The TLS side of the servers that runs point at this machine: one certificate, made on the spot with
 * keytool for 127.0.0.1 and every name of the run's hosts file (-Djdk.net.hosts.file, stubs/hosts), trusted
 * by this JVM's HTTPS connections; and one HTTPS server on 127.0.0.1:443 on which the stand-ins of servers
 * named by host serve their paths. Both are kept in the system properties, as the host loads these classes
 * again for each test while the JVM, its sockets and its default TLS factory stay.
 */
public final class Https {
    private Https() {}

    public static synchronized SSLContext tls() throws Exception {
        SSLContext tls = (SSLContext) System.getProperties().get("stubs.https.tls");
        if (tls != null) return tls;
        List<String> names = new ArrayList<>(List.of("ip:127.0.0.1"));
        String hosts = System.getProperty("jdk.net.hosts.file");
        if (hosts != null) {
            for (String line : Files.readAllLines(Path.of(hosts))) {
                String[] fields = line.replaceAll("#.*", "").trim().split("\\s+");
                for (int i = 1; i < fields.length; i++) names.add("dns:" + fields[i]);
            }
        }
        File keys = File.createTempFile("stubs", ".p12");
        keys.delete();
        char[] password = "stand-in".toCharArray();
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-alias", "stubs",
                "-keyalg", "RSA", "-keysize", "2048", "-validity", "2", "-dname", "CN=127.0.0.1", "-ext", "SAN=" + String.join(",", names),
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
        tls = SSLContext.getInstance("TLS");
        tls.init(keyManagers.getKeyManagers(), trustManagers.getTrustManagers(), null);
        HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
        SSLContext.setDefault(tls); // for clients that take their sockets from SSLSocketFactory.getDefault()
        System.getProperties().put("stubs.https.tls", tls);
        return tls;
    }

    /** Starts an HTTPS server on 127.0.0.1 at port (0: any free one). */
    public static HttpsServer server(int port) throws Exception {
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls()));
        server.setExecutor(null);
        server.start();
        return server;
    }

    /** Serves path on 127.0.0.1:443, in place of what served it before. */
    public static synchronized void serve(String path, HttpHandler handler) throws Exception {
        HttpsServer server = (HttpsServer) System.getProperties().get("stubs.https.server");
        if (server == null) System.getProperties().put("stubs.https.server", server = server(443));
        try {
            server.removeContext(path);
        } catch (IllegalArgumentException none) {
            // not served yet
        }
        server.createContext(path, handler);
    }

    /** The fields of a query or form body. */
    public static Map<String, String> form(String text) {
        Map<String, String> values = new HashMap<>();
        if (text == null) return values;
        for (String pair : text.split("&")) {
            int at = pair.indexOf('=');
            if (at > 0) values.put(URLDecoder.decode(pair.substring(0, at), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(at + 1), StandardCharsets.UTF_8));
        }
        return values;
    }

    /** Answers with a JSON body. */
    public static void answer(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }
}
