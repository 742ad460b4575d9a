package stubs.big;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import stubs.Https;
import stubs.Settings;

/**
 * Stands in for the problem-report server that BIG's report screen uploads to when the report is not
 * sent by e-mail (sendProblemReport in util/AppComponent.kt posts to https://problem-reports.example,
 * a name stubs/hosts resolves to this machine): served by stubs.Https on 127.0.0.1:443. It takes the
 * POST with its headers and its (chunked) body, the report archive: a zip holding the log folder's zip
 * encrypted with big.report.key as the tunnel core encrypts it (stubs.big.Core.quipEncrypt), which it
 * opens. It answers 200 and keeps the report (its headers and the archive's files); a report the
 * settings refuse (big.report.refused: the HTTP status to answer instead, such as 503) is answered
 * with that status and not kept, and a body it cannot open with 400. A run starts it with start().
 */
public final class ReportServer {
    public static final String PATH = "/QUIPWebService/Capella/Send";

    /** A report the server took: its request headers (names in any case) and its archive's files by name. */
    public static final class Report {
        public final Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        public final Map<String, byte[]> files = new LinkedHashMap<>();

        public String file(String name) {
            byte[] content = files.get(name);
            return content == null ? null : new String(content, StandardCharsets.UTF_8);
        }
    }

    private static final List<Report> received = new CopyOnWriteArrayList<>();

    private ReportServer() {}

    /** Serves the upload path (in place of what an earlier run served there), with no report received yet. */
    public static void start() throws Exception {
        received.clear();
        Https.serve(PATH, ReportServer::receive);
    }

    /** The reports taken since start(), oldest first. */
    public static List<Report> received() {
        return Collections.unmodifiableList(received);
    }

    private static void receive(HttpExchange exchange) throws IOException {
        try {
            if (!"POST".equals(exchange.getRequestMethod())) {
                exchange.sendResponseHeaders(405, -1);
                return;
            }
            Report report = new Report();
            exchange.getRequestHeaders().forEach((name, values) -> report.headers.put(name, String.join(",", values)));
            byte[] body;
            try (InputStream in = exchange.getRequestBody()) {
                body = in.readAllBytes();
            }
            try {
                open(body, report);
            } catch (IOException | GeneralSecurityException e) {
                exchange.sendResponseHeaders(400, -1);
                return;
            }
            String refused = Settings.get("big.report.refused");
            if (!refused.isEmpty()) {
                exchange.sendResponseHeaders(Integer.parseInt(refused), -1);
                return;
            }
            received.add(report);
            exchange.sendResponseHeaders(200, -1);
        } finally {
            exchange.close();
        }
    }

    /** The outer zip's one entry is the IV and the AES-CBC text of the log folder's zip. */
    private static void open(byte[] body, Report report) throws IOException, GeneralSecurityException {
        byte[] sealed;
        try (ZipInputStream outer = new ZipInputStream(new ByteArrayInputStream(body))) {
            if (outer.getNextEntry() == null) throw new IOException("empty report");
            sealed = outer.readAllBytes();
        }
        if (sealed.length < 32) throw new IOException("no encrypted archive");
        byte[] key = MessageDigest.getInstance("SHA-256").digest(Settings.get("big.report.key").getBytes(StandardCharsets.UTF_8));
        Cipher aes = Cipher.getInstance("AES/CBC/PKCS5Padding");
        aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(sealed, 0, 16));
        try (ZipInputStream logs = new ZipInputStream(new ByteArrayInputStream(aes.doFinal(sealed, 16, sealed.length - 16)))) {
            for (ZipEntry entry; (entry = logs.getNextEntry()) != null; ) report.files.put(entry.getName(), logs.readAllBytes());
        }
    }
}
