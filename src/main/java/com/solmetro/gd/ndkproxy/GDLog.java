package com.solmetro.gd.ndkproxy;

import android.util.Log;

import com.solmetro.gd.utils.GDSDKType;

/**
 * The GD SDK's log: each line goes to the Android log under the tag "GD" at the priority of its
 * GD level (12 error, 13 warning, 14 info, 16 debug), and to the native log that the UES logger's
 * ndkInit sets up.
 */
public final class GDLog {
    private static final String TAG = "GD";

    private GDLog() {}

    public static void initialize(GDSDKType type) {
        Log.i(TAG, "GD log for " + type);
    }

    public static void DBGPRINTF(int level, String text) {
        Log.println(priority(level), TAG, text);
        ndkLog(level, text);
    }

    public static void DBGPRINTF(int level, String text, Throwable e) {
        DBGPRINTF(level, text + "\n" + Log.getStackTraceString(e));
    }

    public static void DBGPRINTF(int level, String tag, String text) {
        DBGPRINTF(level, tag + ": " + text);
    }

    private static native void ndkLog(int level, String text);

    private static int priority(int level) {
        return level <= 12 ? Log.ERROR : level == 13 ? Log.WARN : level == 14 ? Log.INFO : Log.DEBUG;
    }
}
