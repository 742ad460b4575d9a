package com.garrobex.ues.control.logger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipInputStream;

import kotlin.Unit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LogUploaderTest {
    private String upload(String url) throws Exception {
        File settings = File.createTempFile("settings", ".properties");
        Files.writeString(settings.toPath(), "log.upload.url=" + url + "\n");
        System.setProperty("stubs.settings", settings.getPath());
        System.loadLibrary("ues_app");
        File log = File.createTempFile("pillar", ".log");
        Files.writeString(log.toPath(), "a line\n");
        LogUploader.Companion.getInstance().setLogFileProvider(() -> List.of(log.getPath()));
        CompletableFuture<String> result = new CompletableFuture<>();
        LogUploader.Companion.getInstance().uploadLog(true, "app hangs", "user@protect.example", (ok, message) -> {
            result.complete(ok + " " + message);
            return Unit.INSTANCE;
        });
        return result.get(10, TimeUnit.SECONDS);
    }

    @Test
    public void uploadsTheFilesAndReportsTheServersAnswer() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        CompletableFuture<String> received = new CompletableFuture<>();
        server.createContext("/logs", exchange -> {
            ZipInputStream zip = new ZipInputStream(exchange.getRequestBody());
            received.complete(exchange.getRequestHeaders().getFirst("X-Reason") + ":" + zip.getNextEntry().getName().endsWith(".log"));
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        try {
            assertEquals("true uploaded 1 log files", upload("http://localhost:" + server.getAddress().getPort() + "/logs"));
            assertEquals("app hangs:true", received.get());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void reportsFailureWhenNoServerAnswers() throws Exception {
        String result = upload("http://localhost:1/logs");
        assertFalse(result.startsWith("true"));
        assertTrue(result.contains("log upload failed"));
    }

    @After
    public void defaultSettings() {
        System.clearProperty("stubs.settings");
    }
}
