package logging;

/**
 * Trace logging under the names some callers use; each call goes to Utils2.
 */
public final class TraceLog {

    private TraceLog() {
    }

    /** Logs msg with the location of t. */
    public static void logVerbose(String tag, String msg, int level, Throwable t) {
        Utils2.logThrowableLocation(tag, msg, level, t);
    }

    /** Logs msg and the stack trace of t. */
    public static void logStackTrace(String tag, String msg, Throwable t) {
        Utils2.logStackTrace(tag, msg, t);
    }

    /** Logs msg with the location of a Throwable made here. */
    public static void end(String tag, String msg, int level) {
        Utils2.logThrowableLocation(tag, msg, level, new Throwable());
    }
}
