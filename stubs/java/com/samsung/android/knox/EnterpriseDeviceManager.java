package com.samsung.android.knox;

import android.os.Build;

/**
 * Stand-in for the Samsung Knox SDK's EnterpriseDeviceManager (the SDK is not served): only the
 * Knox API level. Knox exists on Samsung devices alone; elsewhere the SDK's classes are missing,
 * which the callers see as NoClassDefFoundError.
 */
public class EnterpriseDeviceManager {
    /** Knox API level per Android release the device runs: Knox 3.10 (API 36) came with Android 13. */
    private static final int KNOX_API_LEVEL_ANDROID_13 = 36;

    public static int getAPILevel() {
        if (!"samsung".equalsIgnoreCase(Build.MANUFACTURER)) {
            throw new NoClassDefFoundError("com/samsung/android/knox/EnterpriseDeviceManager");
        }
        return KNOX_API_LEVEL_ANDROID_13 + Math.max(0, Build.VERSION.SDK_INT - Build.VERSION_CODES.TIRAMISU);
    }
}
