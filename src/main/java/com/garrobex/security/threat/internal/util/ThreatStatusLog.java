/*
 * Formats diagnostic text and hands it to GTLog.DBGPRINTF at two fixed levels, one for errors and
 * one for info lines.
 */
package com.garrobex.security.threat.internal.util;

import textutil.StringConcat;

import com.solmetro.gt.ndkproxy.util.GTLog;

public final class ThreatStatusLog {
    private ThreatStatusLog() {
    }

    public static void logErrorWithThrowable(String methodName, Throwable throwable) {
        // The text joins methodName, the name of the method at the top of the throwable's stack
        // trace, " error:" and the throwable, in that order, with no separator after methodName. A
        // throwable with an empty stack trace makes index 0 throw ArrayIndexOutOfBoundsException.
        String message = StringConcat.builder(methodName).append(throwable.getStackTrace()[0].getMethodName())
                .append(" error:").append(throwable).append("\n").toString();
        GTLog.DBGPRINTF(12, message);
    }

    public static void logInfo(String methodName, String message) {
        GTLog.DBGPRINTF(14, methodName + message + "\n");
    }
}
