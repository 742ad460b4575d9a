package com.garrobex.emmdeviceinfolib.utils;

import android.util.Log;

import com.solmetro.gd.ndkproxy.GDLog;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Method;
import java.util.regex.Pattern;

public class EMMLog {
    private static final String LOG_TAG = "EMMDeviceInfo";
    /**
     * At most this many lines from one message are written; any further text is replaced by one
     * truncation line.
     */
    private static final int MAX_LINES_TO_LOG_FOR_ONE_CALL = 100;

    /** Log level, for logging detailed debug info */
    public static final int LOG_DETAIL = 16;
    
    /** Log level, for logging warning info */
    public static final int LOG_WARNING = 13;
    
    /** Log level, for logging informational messages */
    public static final int LOG_INFO = 14;
    
    /** Log level, for logging error messages */
    public static final int LOG_ERROR = 12;

    /**
     * Not used; sanitize checks characters with Character methods instead.
     */
    private static Pattern controlCharPattern = Pattern.compile("\\p{Cntrl}");
    /**
     * Splits on each CR or LF by itself, not on CRLF as one break.
     */
    private static Pattern newlinePattern = Pattern.compile("[\r\n]");

    /**
     * Set only by initialize and read by every log call.
     */
    private static volatile Method gdLogMethod = null;
    
    private static volatile boolean isInitialized = false;

     /**
     * Logs a debug message.
     * 
     * @param originatingClass class originating the message
     * @param message Text to be logged.
     */
    public static void d(Class<? extends Object> originatingClass, final String message) {
        logToGD(LOG_DETAIL, nameForClass(originatingClass), message);
    }
    
    /**
     * Logs an error message.
     * 
     * @param originatingClass class originating the message
     * @param message Text to be logged.
     */
    public static void e(Class<? extends Object> originatingClass, final String message) {
        logToGD(LOG_ERROR, nameForClass(originatingClass), message);
    }
    
    /**
     * Logs an informational message.
     * 
     * @param originatingClass class originating the message
     * @param message Text to be logged.
     */
    public static void i(Class<? extends Object> originatingClass, final String message) {
        logToGD(LOG_INFO, nameForClass(originatingClass), message);
    }
    
    /**
     * Logs a warning message.
     * 
     * @param originatingClass class originating the message
     * @param message Text to be logged.
     */
    public static void w(Class<? extends Object> originatingClass, final String message) {
        logToGD(LOG_WARNING, nameForClass(originatingClass), message);
    }

    /**
     * Logs a debug message. Don't log sensitive data (e.g. session keys or encrypted data) in debug messages
     * 
     * @param objInstance Instance of object that is generating the message
     * @param message Text to be logged.
     */
    public static void d(Object objInstance, final String message) {
        // A null instance throws NullPointerException here, before any logging is attempted.
        logToGD(LOG_DETAIL, nameForClass(objInstance.getClass()), message);
    }
    
    /**
     * Logs an error message. Don't log sensitive data (e.g. session keys or encrypted data) in error messages
     * 
     * @param objInstance Instance of object that is generating the message
     * @param message Text to be logged.
     */
    public static void e(Object objInstance, final String message) {
        logToGD(LOG_ERROR, nameForClass(objInstance.getClass()), message);
    }
    
    /**
     * Logs an informational message. Don't log sensitive data (e.g. session keys or encrypted data) in info messages
     * 
     * @param objInstance Instance of object that is generating the message
     * @param message Text to be logged.
     */
    public static void i(Object objInstance, final String message) {
        logToGD(LOG_INFO, nameForClass(objInstance.getClass()), message);
    }
    
    /**
     * Logs a warning message. Don't log sensitive data (e.g. session keys or encrypted data) in warning messages
     * 
     * @param objInstance Instance of object that is generating the message
     * @param message Text to be logged.
     */
    public static void w(Object objInstance, final String message) {
        logToGD(LOG_WARNING, nameForClass(objInstance.getClass()), message);
    }
    
    /**
     * Logs the stacktrace associated with the given {@link Throwable} using the DEBUG log level.
     * 
     * @param objInstance Instance of object that is generating the message
     * @param t {@link Throwable} to be logged. 
     */
    public static void d(Object objInstance, Throwable t) {
        logStackTrace(LOG_DETAIL, nameForClass(objInstance.getClass()), t);
    }
    
    /**
     * Logs the stacktrace associated with the given {@link Throwable} using the ERROR log level.
     * 
     * @param objInstance Instance of object that is generating the message
     * @param t {@link Throwable} to be logged. 
     */
    public static void e(Object objInstance, Throwable t) {
        logStackTrace(LOG_ERROR, nameForClass(objInstance.getClass()), t);
    }
    
    /**
     * Logs the stacktrace associated with the given {@link Throwable} using the INFO log level.
     * 
     * @param objInstance Instance of object that is generating the message
     * @param t {@link Throwable} to be logged. 
     */
    public static void i(Object objInstance, Throwable t) {
        logStackTrace(LOG_INFO, nameForClass(objInstance.getClass()), t);
    }
    
    /**
     * Logs the stacktrace associated with the given {@link Throwable} using the WARN log level.
     * 
     * @param objInstance Instance of object that is generating the message
     * @param t {@link Throwable} to be logged. 
     */
    public static void w(Object objInstance, Throwable t) {
        logStackTrace(LOG_WARNING, nameForClass(objInstance.getClass()), t);
    }

    /**
     * Logs the stacktrace associated with the given {@link Throwable} using the DEBUG log level.
     * 
     * @param originatingClass class originating the message
     * @param t {@link Throwable} to be logged. 
     */
    public static void d(Class<? extends Object> originatingClass, Throwable t) {
        logStackTrace(LOG_DETAIL, nameForClass(originatingClass), t);
    }
    
    /**
     * Logs the stacktrace associated with the given {@link Throwable} using the ERROR log level.
     * 
     * @param originatingClass class originating the message
     * @param t {@link Throwable} to be logged. 
     */
    public static void e(Class<? extends Object> originatingClass, Throwable t) {
        logStackTrace(LOG_ERROR, nameForClass(originatingClass), t);
    }
    
    /**
     * Logs the stacktrace associated with the given {@link Throwable} using the INFO log level.
     * 
     * @param originatingClass class originating the message
     * @param t {@link Throwable} to be logged. 
     */
    public static void i(Class<? extends Object> originatingClass, Throwable t) {
        logStackTrace(LOG_INFO, nameForClass(originatingClass), t);
    }
    
    /**
     * Logs the stacktrace associated with the given {@link Throwable} using the WARNING log level.
     * 
     * @param originatingClass class originating the message
     * @param t {@link Throwable} to be logged. 
     */
    public static void w(Class<? extends Object> originatingClass, Throwable t) {
        logStackTrace(LOG_WARNING, nameForClass(originatingClass), t);
    }
    
    /**
     * Logs an exception and the header and stacktrace associated with the given {@link Throwable} using the DEBUG log level.
     * 
     * @param objInstance Instance of object that is generating the message
     * @param t {@link Throwable} to be logged. 
     * @param msg Text to be logged.
     */
    public static void d(Object objInstance, Throwable t, String msg) {
        // The message is written first and then the stack trace, both at the same level and under
        // the same class name.
        d(objInstance, msg);
        logStackTrace(LOG_DETAIL, nameForClass(objInstance.getClass()), t);
    }
    
    /**
     * Logs an exception and the header and stacktrace associated with the given {@link Throwable} using the ERROR log level.
     * 
     * @param objInstance Instance of object that is generating the message
     * @param t {@link Throwable} to be logged. 
     * @param msg Text to be logged.
     */
    public static void e(Object objInstance, Throwable t, String msg) {
        e(objInstance, msg);
        logStackTrace(LOG_ERROR, nameForClass(objInstance.getClass()), t);
    }
    
    /**
     * Logs an exception and the header and stacktrace associated with the given {@link Throwable} using the INFO log level.
     * 
     * @param objInstance Instance of object that is generating the message
     * @param t {@link Throwable} to be logged. 
     * @param msg Text to be logged.
     */
    public static void i(Object objInstance, Throwable t, String msg) {
        i(objInstance, msg);
        logStackTrace(LOG_INFO, nameForClass(objInstance.getClass()), t);
    }
    
    /**
     * Logs an exception and the header and stacktrace associated with the given {@link Throwable} using the WARN log level.
     * 
     * @param objInstance Instance of object that is generating the message
     * @param t {@link Throwable} to be logged.
     * @param msg Text to be logged. 
     */
    public static void w(Object objInstance, Throwable t, String msg) {
        w(objInstance, msg);
        logStackTrace(LOG_WARNING, nameForClass(objInstance.getClass()), t);
    }
    
    /**
     * Logs an exception and the header and stacktrace associated with the given {@link Throwable} using the DEBUG log level.
     * 
     * @param originatingClass class originating the message
     * @param t {@link Throwable} to be logged. 
     * @param msg Text to be logged.
     */
    public static void d(Class<? extends Object> originatingClass, Throwable t, String msg) {
        // The message is written first and then the stack trace, both at the same level and under
        // the same class name.
        d(originatingClass, msg);
        logStackTrace(LOG_DETAIL, nameForClass(originatingClass), t);
    }
    
    /**
     * Logs an exception and the header and stacktrace associated with the given {@link Throwable} using the ERROR log level.
     * 
     * @param originatingClass class originating the message
     * @param t {@link Throwable} to be logged. 
     * @param msg Text to be logged.
     */
    public static void e(Class<? extends Object> originatingClass, Throwable t, String msg) {
        e(originatingClass, msg);
        logStackTrace(LOG_ERROR, nameForClass(originatingClass), t);
    }
    
    /**
     * Logs an exception and the header and stacktrace associated with the given {@link Throwable} using the INFO log level.
     * 
     * @param originatingClass class originating the message
     * @param t {@link Throwable} to be logged. 
     * @param msg Text to be logged.
     */
    public static void i(Class<? extends Object> originatingClass, Throwable t, String msg) {
        i(originatingClass, msg);
        logStackTrace(LOG_INFO, nameForClass(originatingClass), t);
    }
    
    /**
     * Logs an exception and the header and stacktrace associated with the given {@link Throwable} using the WARN log level.
     * 
     * @param originatingClass class originating the message
     * @param t {@link Throwable} to be logged. 
     * @param msg Text to be logged.
     */
    public static void w(Class<? extends Object> originatingClass, Throwable t, String msg) {
        w(originatingClass, msg);
        logStackTrace(LOG_WARNING, nameForClass(originatingClass), t);
    }
    
    /**
     * Must succeed before any message reaches GD logging. The flag is set only after a method is
     * found, so a failed call leaves state unchanged and a later call tries again.
     */
    public static void initialize() {
        if (!isInitialized) {
            synchronized(EMMLog.class) {

                // Checked again under the lock so two threads racing past the outer check look up
                // the method only once.
                if (!isInitialized) {
                    try {
                        try {
                            gdLogMethod = GDLog.class.getDeclaredMethod("DBGPRINTF", int.class, String.class);
                        }
                        catch (NoSuchMethodException nsme) { }
                        // This second lookup runs only when the first name is absent.
                        if (gdLogMethod == null) {
                            try {
                                gdLogMethod = GDLog.class.getDeclaredMethod("a", int.class, String.class);
                            }
                            catch (NoSuchMethodException nsme) { }
                        }
                        if (gdLogMethod == null) {
                            // Reported as a RuntimeException to the caller of initialize, not to
                            // the logging calls.
                            throw new Exception("GDLog logging method not found, cannot use GD logging");
                        }

                        // getDeclaredMethod can return a non-public method, which invoke would
                        // refuse without this.
                        gdLogMethod.setAccessible(true);
                        isInitialized = true;
                    }
                    catch (Exception e) {
                        throw new RuntimeException("Cannot initialize GD logging: " + e);
                    }
                }
            }
        }
    }
    
    /**
     * A null Throwable throws to the caller, since this call is outside any catch.
     */
    private static void logStackTrace(int logLevel, String className, Throwable t) {
        // Log the stack trace here.
        EMMLog.logToGD(logLevel, className, t.toString());
        for (StackTraceElement traceElement : t.getStackTrace()) {
            EMMLog.logToGD(logLevel, className, "   " + traceElement);
        }
        // Only the direct cause is written; a cause of the cause is not walked.
        Throwable cause = t.getCause();
        if (cause != null) {
            EMMLog.logToGD(logLevel, className, " Caused by: " + cause.toString());
            for (StackTraceElement traceElement : cause.getStackTrace()) {
                EMMLog.logToGD(logLevel, className, "   " + traceElement);
            }    
        }
    }
    
    /** This method sanitizes log entries so they cannot confuse readers.
     * <p>
     * It splits the string into lines, limits the result to 100 lines, and replaces
     * non-whitespace control characters and surrogate characters with escaped strings
     * (eg. \x07 for the bell character).
     *
     * @param s String to sanitize.
     * @return Sanitized result.
     */
    private static String[] sanitize(String s) {
        // A positive limit caps the array at 101 entries and keeps trailing empty strings, so the
        // 101st entry holds the whole unsplit rest of the message. A CRLF pair yields an empty
        // line between its halves, and an empty message yields one empty line.
        String[] lines = newlinePattern.split(s, MAX_LINES_TO_LOG_FOR_ONE_CALL + 1);
        
        // A 150-line message becomes its first 100 lines plus the truncation marker, 101 entries
        // in all.
        if (lines.length > MAX_LINES_TO_LOG_FOR_ONE_CALL) {
            lines[MAX_LINES_TO_LOG_FOR_ONE_CALL] = "... (truncated)";
        }
        
        for (int i = 0; i < lines.length; i++) {
            String line = lines[i];

            int lineLen = line.length();
            StringBuffer dest = null;
            int start = 0;
            for (int index = 0; index < lineLen; index++) {
                char ch = line.charAt(index);
                
                if (Character.isISOControl(ch) && !Character.isWhitespace(ch) ||
                        Character.isHighSurrogate(ch) || Character.isLowSurrogate(ch)) {
                    // The buffer is created only on the first escaped character, so a line without
                    // any is left as the same string.
                    if (dest == null)
                        dest = new StringBuffer();
                    // Copies the plain run since the last escape before appending the escape
                    // itself.
                    if (start < index) {
                        dest.append(line.substring(start, index));
                        start = index;
                    }
                    dest.append(String.format("\\x%02X", line.codePointAt(index)));
                    start += 1;
                }
            }
            // Appends the tail after the last escape; without this the end of the line would be
            // lost.
            if (dest != null) {
                dest.append(line.substring(start, line.length()));
                lines[i] = dest.toString();
            }
        }

        return lines;
    }
    
    /**
     * Before initialize has succeeded, the method is null and the first invoke throws. Since the
     * try wraps the whole loop, one Android log entry reports the exception and the message is not
     * written. A null message also ends up in this catch.
     */
    private static void logToGD(final int logLevel, final String originatingClassName, final String message) {
        try  {
            for (String line : sanitize(message)) {
                // Every line carries the tag and class name so each entry stands on its own, and a
                // newline is added here because the split removed the original ones.
                gdLogMethod.invoke(null, logLevel, LOG_TAG + " " + originatingClassName + " " + line + "\n");
            }
        }
        catch (Exception e){
            // GD logging failed; report the failure through the Android log instead.
            Log.e(LOG_TAG, "[Exception trying to use GDLog: " + e + "]");
        }
    }

    /** Return back an appropriate name for a class, so we can log what class triggered the message. */
    private static String nameForClass(Class<? extends Object> originatingClass) {
        // Anonymous classes have an empty simple name, so the walk moves outward until a named
        // class is found. For example, an anonymous class inside Foo logs as "Foo". A null class,
        // or a chain with no named class, yields "".
        for (Class<?> c = originatingClass; c != null; c = c.getEnclosingClass()) {
            String className = c.getSimpleName();
            if (className.length() != 0) {
                return className;
            }
        }

        return "";
    }

}
