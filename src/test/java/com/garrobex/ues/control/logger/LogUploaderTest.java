package com.garrobex.ues.control.logger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import app.component.IdResources;

import com.garrobex.protect.ActivatedDevice;
import com.garrobex.protect.Start;
import com.garrobex.protect.ui.AboutActivity;
import com.garrobex.protect.ui.OverviewActivity;
import com.garrobex.protect.ui.ReportProblemActivity;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import kotlin.jvm.JvmClassMappingKt;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * From the app's start with BIG: About, upload logs; the report sent to the log server holds the
 * app's log with the lines of this run and BIG's files, and closes on the server's answer. About's
 * debug-logging box shows and sets whether the app's debug lines are logged.
 */
@RunWith(RobolectricTestRunner.class)
public class LogUploaderTest {
    @Rule
    public final ActivatedDevice device = new ActivatedDevice();

    @Test
    public void uploadsTheAppsLogWithBigsFilesAndTheReportClosesOnTheServersAnswer() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        CompletableFuture<String> received = new CompletableFuture<>();
        Map<String, String> files = new ConcurrentHashMap<>();
        server.createContext("/logs", exchange -> {
            ZipInputStream zip = new ZipInputStream(exchange.getRequestBody());
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) files.put(entry.getName(), new String(zip.readAllBytes()));
            received.complete(exchange.getRequestHeaders().getFirst("X-Reason") + " " + exchange.getRequestHeaders().getFirst("X-Latest-Log"));
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        try {
            device.set("log.upload.url", "http://localhost:" + server.getAddress().getPort() + "/logs")
                    .set("ues.enabled.services", "big.garrobex.com")
                    .set("ues.service.info.big.garrobex.com", "{\"serviceUrl\":\"https://localhost:8443/big\"}")
                    .activate();
            OverviewActivity overview = (OverviewActivity) Start.launch(new Intent().setClassName("com.garrobex.protect", "com.garrobex.protect.MainActivity"));
            shadowOf(overview).clickMenuItem(IdResources.settings_menu_item);
            AboutActivity about = Robolectric.buildActivity(AboutActivity.class, shadowOf(overview).getNextStartedActivity()).setup().get();
            about.binding.uploadLogs.performClick();
            ReportProblemActivity report = Robolectric.buildActivity(ReportProblemActivity.class, shadowOf(about).getNextStartedActivity()).setup().get();
            // Activated: no e-mail asked for.
            assertEquals(View.GONE, report.findViewById(IdResources.reportProblem_user_Layout).getVisibility());
            report.binding.descriptionInput.setText("The overview stays empty");
            report.binding.statusText.performClick();
            for (int i = 0; i < 250 && !report.isFinishing(); i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(20);
            }
            assertEquals("The overview stays empty true", received.getNow("nothing received"));
            assertTrue(files.keySet().toString(), files.keySet().containsAll(List.of("ues.log", "big_app.txt", "big_app_info.txt", "big_network.txt")));
            assertTrue(files.get("ues.log"), files.get("ues.log").contains(" I VM::DialogViewModel Report a problem pressed"));
            assertTrue(report.isFinishing());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void aboutsDebugLoggingBoxShowsWhetherDebugLinesAreLogged() throws Exception {
        device.set("ues.debug.logging", "true").activate();
        OverviewActivity overview = (OverviewActivity) Start.launch(new Intent().setClassName("com.garrobex.protect", "com.garrobex.protect.MainActivity"));
        // The tenant turns debug logging on: the box starts on.
        AboutActivity about = about(overview);
        assertTrue(about.binding.debugLogCheckBox.isChecked());
        about.binding.debugLogCheckBox.setChecked(false);
        about.finish();
        about = about(overview);
        assertFalse(about.binding.debugLogCheckBox.isChecked());
        assertFalse(debugLineLogged("while off"));
        about.binding.debugLogCheckBox.setChecked(true);
        about.finish();
        assertTrue(about(overview).binding.debugLogCheckBox.isChecked());
        assertTrue(debugLineLogged("while on"));
    }

    /** About opened from the overview's menu, once it has loaded the settings. */
    private static AboutActivity about(OverviewActivity overview) throws InterruptedException {
        shadowOf(overview).clickMenuItem(IdResources.settings_menu_item);
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, shadowOf(overview).getNextStartedActivity()).setup().get();
        for (int i = 0; i < 250 && about.binding.tenantIdText.getText().length() == 0; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        return about;
    }

    private static boolean debugLineLogged(String text) throws Exception {
        Logger.Companion.getInstance().log(Logger.DEBUG, JvmClassMappingKt.getKotlinClass(LogUploaderTest.class), text);
        File log = new File(org.robolectric.RuntimeEnvironment.getApplication().getFilesDir(), "ues.log");
        return Files.readString(log.toPath()).contains(" D VM::LogUploaderTest " + text);
    }
}
