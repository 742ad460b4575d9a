package com.solmetro.gt.ndkproxy.util;

import android.util.Log;

/**
 * The GT SDK's debug log: a level (12 error, 13 warning, 14 info, 16 debug) and the message, in
 * one or more parts that are joined.
 */
public final class GTLog {
    private static final String TAG = "GT";

    private GTLog() {
    }

    /** The message followed by the error's stack trace. */
    public static void DBGPRINTF(int level, String message, Throwable e) {
        DBGPRINTF(level, message, Log.getStackTraceString(e));
    }

    public static void DBGPRINTF(int level, String... parts) {
        String message = String.join("", parts);
        switch (level) {
            case 12:
                Log.e(TAG, message);
                break;
            case 13:
                Log.w(TAG, message);
                break;
            case 14:
                Log.i(TAG, message);
                break;
            default:
                Log.d(TAG, message);
                break;
        }
    }
}
