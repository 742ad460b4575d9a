/*
 * Joins a tag and a message into one newline-terminated line and sends it to GTLog.DBGPRINTF,
 * choosing a numeric code from the Android log level.
 */
package com.garrobex.ues.mtd.pillar.utility;

import android.util.Log;

import com.solmetro.gt.ndkproxy.util.GTLog;

/**
 * Logger
 */

public final class MTDPillarLogger {

    public final void log(int logLevel, String tag, String logMessage) {
        // For tag "Net" and message "up" the line becomes "Net up\n".
        String s = tag + " " + logMessage + "\n";
        // VERBOSE and DEBUG share the debug path, and any other level, such as Log.ASSERT, is
        // dropped with no output.
        switch (logLevel) {
            case Log.VERBOSE:
            case Log.DEBUG:
                logDebug(s);
                break;
            case Log.INFO:
                logInfo(s);
                break;
            case Log.WARN:
                logWarn(s);
                break;
            case Log.ERROR:
                logError(s);
                break;
            default:
                break;
        }
    }

    private final void logError(String str) {
        GTLog.DBGPRINTF(12 | 0x0000, str);
    }

    private final void logWarn(String str) {
        GTLog.DBGPRINTF(13, str);
    }

    private final void logInfo(String str) {
        GTLog.DBGPRINTF(14, str);
    }

    private final void logDebug(String str) {
        GTLog.DBGPRINTF(16, str);
    }
}
