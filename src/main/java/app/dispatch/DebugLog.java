package app.dispatch;

import logging.Utils2;

/**
 * Shared helpers the callers use in place of repeated code: trace logging through
 * Utils2 (location of a Throwable made here or handed in), string building and hash steps.
 */
public final class DebugLog {

    private DebugLog() {
    }

    /** Logs msg with the location of a Throwable made here. */
    public static void log(String tag, String msg, int level) {
        Utils2.logThrowableLocation(tag, msg, level, new Throwable());
    }

    /** Same as log. */
    public static void s(String tag, String msg, int level) {
        Utils2.logThrowableLocation(tag, msg, level, new Throwable());
    }

    /** Logs msg with the location of the given Throwable. */
    public static void trace(String tag, String msg, int level, Throwable t) {
        Utils2.logThrowableLocation(tag, msg, level, t);
    }

    /** Logs msg and the stack trace of t. */
    public static void error(String tag, String msg, Throwable t) {
        Utils2.logStackTrace(tag, msg, t);
    }

    public static StringBuilder startBuilder(String first, String second, String third) {
        return new StringBuilder(first).append(second).append(third);
    }

    public static StringBuilder newBuilder(String text) {
        return new StringBuilder(text);
    }

    public static StringBuilder builderOf(String text) {
        return new StringBuilder(text);
    }

    public static String concat(String text, int value) {
        return text + value;
    }

    public static String concat(StringBuilder sb, String first, String second) {
        return sb.append(first).append(second).toString();
    }

    public static String build(StringBuilder sb, String first, String second) {
        return sb.append(first).append(second).toString();
    }

    public static String appendAndBuild(StringBuilder sb, String first, String second) {
        return sb.append(first).append(second).toString();
    }

    /** One step of a field-by-field hash: (hash + text's hash) * multiplier. */
    public static int combineHash(String text, int hash, int multiplier) {
        return (hash + text.hashCode()) * multiplier;
    }

    /** Same as combineHash. */
    public static int accumulateHash(String text, int hash, int multiplier) {
        return (hash + text.hashCode()) * multiplier;
    }
}
