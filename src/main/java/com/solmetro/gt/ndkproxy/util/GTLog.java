package com.solmetro.gt.ndkproxy.util;

import android.util.Log;

/**
 * Debug print of the GT libraries. Levels as its callers use them: 12 error, 13 warning,
 * 14 info, 16 debug.
 */
public final class GTLog {

    private static final String TAG = "GT";

    private GTLog() {
    }

    public static void DBGPRINTF(int level, String msg) {
        int priority;
        switch (level) {
            case 12:
                priority = Log.ERROR;
                break;
            case 13:
                priority = Log.WARN;
                break;
            case 14:
                priority = Log.INFO;
                break;
            default:
                priority = Log.DEBUG;
                break;
        }
        Log.println(priority, TAG, msg);
    }
}
