package androidx.credentials.playservices;

import android.content.Context;

import app.emoji.EmojiInitializer;

import java.io.Closeable;
import java.io.IOException;

/**
 * The GT device-id store: the device id this app keeps (empty when none), and closing streams
 * quietly.
 */
public final class DeviceIdStore {
    public static DeviceIdStore instance;

    public static String getDeviceId() {
        return EmojiInitializer.getInstance().context.getSharedPreferences("com.solmetro.gt.deviceid", Context.MODE_PRIVATE)
                .getString("GT_DEVICE_ID", "");
    }

    public static void closeQuietly(String label, Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            // already closed or broken: nothing left to release
        }
    }
}
