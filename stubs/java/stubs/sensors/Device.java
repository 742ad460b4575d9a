package stubs.sensors;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;

import stubs.Settings;

/**
 * Stands in for the device-facing natives of the engine: the secure-storage self-tests
 * (WindowControl), GTCrypto's random strings and the device probes of UserPreferences (dO hands
 * the probe the strings the engine keeps, from the settings "dynamics.strings.<key>"; nI starts
 * the probes, whose answers the engine keeps).
 */
public final class Device {
    private static final String TAG = "stubs.sensors";
    private static final SecureRandom random = new SecureRandom();
    public static final HashMap<String, Object> probes = new HashMap<>();

    private Device() {}

    static Context context() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void storageInit(Object self) {
    }

    public static void storageFinish(Object self) {
    }

    /** Writes random bytes to a file of the app's storage and reads the same bytes back. */
    public static boolean fileStorageSelfTest(Object cls) {
        byte[] data = new byte[64];
        random.nextBytes(data);
        File file = new File(context().getFilesDir(), "storage-self-test");
        try {
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(data);
            }
            byte[] read = new byte[data.length];
            try (FileInputStream in = new FileInputStream(file)) {
                return in.read(read) == data.length && Arrays.equals(read, data);
            }
        } catch (IOException e) {
            return false;
        } finally {
            file.delete();
        }
    }

    /** Writes a row to a database of the app's storage and reads it back. */
    public static boolean dbStorageSelfTest(Object cls) {
        String value = Base64.getEncoder().encodeToString(new byte[]{(byte) random.nextInt()});
        File file = context().getDatabasePath("storage-self-test.db");
        file.getParentFile().mkdirs();
        try (SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null)) {
            db.execSQL("CREATE TABLE IF NOT EXISTS t (v TEXT)");
            ContentValues row = new ContentValues();
            row.put("v", value);
            long id = db.insert("t", null, row);
            try (Cursor cursor = db.query("t", new String[]{"v"}, "rowid = ?", new String[]{String.valueOf(id)}, null, null, null)) {
                return cursor.moveToFirst() && value.equals(cursor.getString(0));
            }
        } catch (RuntimeException e) {
            return false;
        } finally {
            SQLiteDatabase.deleteDatabase(file);
        }
    }

    public static byte[] getRandomStringBase64(Object cls, int length) {
        byte[] bytes = new byte[length];
        random.nextBytes(bytes);
        return Base64.getEncoder().encodeToString(bytes).getBytes(StandardCharsets.US_ASCII);
    }

    public static String dO(Object cls, String key) {
        return Settings.get("dynamics.strings." + key);
    }

    /** Starts the probes the engine asks of UserPreferences; Verify Apps runs on its own thread. */
    public static boolean nI(Object self) {
        Thread thread = new Thread(() -> probe(self, "isFSEnabled"), "probe-verify-apps");
        thread.setDaemon(true);
        thread.start();
        return true;
    }

    private static void probe(Object self, String name) {
        try {
            Method method = self.getClass().getDeclaredMethod(name);
            method.setAccessible(true);
            Object answer = method.invoke(self);
            synchronized (probes) {
                probes.put(name, answer);
                probes.notifyAll();
            }
        } catch (ReflectiveOperationException e) {
            Log.w(TAG, "probe " + name, e);
        }
    }
}
