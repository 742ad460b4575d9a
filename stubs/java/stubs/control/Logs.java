package stubs.control;

import android.content.Context;

import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Collection;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import kotlin.jvm.functions.Function2;

import stubs.Settings;

/**
 * Stands in for the logger and log uploader of libues_app: the natives of logger.Logger,
 * logger.LogUploader and GDLog. The logger's ndkInit sets up the engine's log, ues.log in the app's
 * files folder (found, as native code finds it, from the process's package), and GDLog's lines are
 * added to it; debug lines only while debug logging is on: the tenant's "ues.debug.logging" when the
 * log is set up, then what enableDebugLogging last set (the engine's setting data reports it). An
 * upload zips that log and the files the uploader object adds (its loadAdditionalFiles, as the
 * engine asks), those that exist, and posts them to the log server of the settings, then reports
 * success and a message through the callback, off the caller's thread.
 */
public final class Logs {
    private static volatile File log;
    static volatile boolean debug;

    private Logs() {}

    public static synchronized void ndkInit(Object self, boolean useTls) throws Exception {
        Class<?> thread = Class.forName("android.app.ActivityThread");
        Context system = (Context) thread.getMethod("currentApplication").invoke(null);
        String name = (String) thread.getMethod("currentPackageName").invoke(null);
        log = new File(system.getPackageManager().getApplicationInfo(name, 0).dataDir, "files/ues.log");
        log.getParentFile().mkdirs();
        debug = "true".equals(Settings.get("ues.debug.logging"));
    }

    public static synchronized void enableDebugLogging(Object self, boolean on) {
        debug = on;
    }

    /** A line of GDLog (12 error, 13 warning, 14 info, 16 debug); none before ndkInit. */
    public static synchronized void ndkLog(Object cls, int level, String text) throws Exception {
        if (log == null || level > 14 && !debug) return;
        String line = Instant.now() + " " + (level <= 12 ? "E " : level == 13 ? "W " : level == 14 ? "I " : "D ") + text;
        Files.writeString(log.toPath(), line.endsWith("\n") ? line : line + "\n", StandardOpenOption.CREATE, StandardOpenOption.APPEND);
    }

    public static void uploaderInit(Object self) {
        // Nothing to set up: the files are asked for at each upload.
    }

    public static void uploadLogs(Object self, Function2 callback, String reason, String user, boolean isLatestLog) {
        new Thread(() -> {
            String message;
            boolean success = false;
            try {
                Method files = self.getClass().getDeclaredMethod("loadAdditionalFiles");
                files.setAccessible(true);
                HttpURLConnection connection = (HttpURLConnection) new URL(Settings.get("log.upload.url")).openConnection();
                connection.setDoOutput(true);
                connection.setRequestMethod("POST");
                connection.setRequestProperty("Content-Type", "application/zip");
                connection.setRequestProperty("X-Reason", reason == null ? "" : reason);
                connection.setRequestProperty("X-User", user == null ? "" : user);
                connection.setRequestProperty("X-Latest-Log", Boolean.toString(isLatestLog));
                ArrayList<Object> paths = new ArrayList<>((Collection<?>) files.invoke(self));
                if (log != null) paths.add(0, log);
                int count = 0;
                try (OutputStream out = connection.getOutputStream(); ZipOutputStream zip = new ZipOutputStream(out)) {
                    for (Object path : paths) {
                        File file = new File(path.toString());
                        if (!file.isFile()) continue;
                        zip.putNextEntry(new ZipEntry(file.getName()));
                        zip.write(Files.readAllBytes(file.toPath()));
                        zip.closeEntry();
                        count++;
                    }
                }
                int code = connection.getResponseCode();
                success = code / 100 == 2;
                message = success ? "uploaded " + count + " log files" : "log server answered " + code;
            } catch (Exception e) {
                message = "log upload failed: " + e;
            }
            callback.invoke(success, message);
        }, "ues.log.upload").start();
    }
}
