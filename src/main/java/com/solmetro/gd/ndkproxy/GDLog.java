package com.solmetro.gd.ndkproxy;

import android.util.Log;

import com.solmetro.gd.utils.GDSDKType;

/**
 * The GD SDK's log: each line goes to the Android log under the tag "GD" at the priority of its
 * GD level (12 error, 13 warning, 14 info, 16 debug).
 */
public final class GDLog {
    private static final String TAG = "GD";

    private GDLog() {}

    public static void initialize(GDSDKType type) {
        Log.i(TAG, "GD log for " + type);
    }

    public static void DBGPRINTF(int level, String text) {
        Log.println(priority(level), TAG, text);
    }

    public static void DBGPRINTF(int level, String text, Throwable e) {
        Log.println(priority(level), TAG, text + "\n" + Log.getStackTraceString(e));
    }

    public static void DBGPRINTF(int level, String tag, String text) {
        Log.println(priority(level), TAG, tag + ": " + text);
    }

    private static int priority(int level) {
        return level <= 12 ? Log.ERROR : level == 13 ? Log.WARN : level == 14 ? Log.INFO : Log.DEBUG;
    }
}
