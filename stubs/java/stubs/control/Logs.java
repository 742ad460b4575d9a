package stubs.control;

import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.Collection;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import kotlin.jvm.functions.Function2;

import stubs.Settings;

/**
 * Stands in for the logger and log uploader of libues_app: the natives of logger.Logger and
 * logger.LogUploader. An upload asks the uploader object for its files (its loadAdditionalFiles,
 * as the engine does), zips those that exist and posts them to the log server of the settings,
 * then reports success and a message through the callback, off the caller's thread.
 */
public final class Logs {
    private Logs() {}

    public static void ndkInit(Object self, boolean useTls) {
        // The engine keeps no log of its own here: the app's lines go to GDLog.
    }

    public static void enableDebugLogging(Object self, boolean useSyslog) {
        // As ndkInit: nothing of the engine's to switch.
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
                int count = 0;
                try (OutputStream out = connection.getOutputStream(); ZipOutputStream zip = new ZipOutputStream(out)) {
                    for (Object path : (Collection<?>) files.invoke(self)) {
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
