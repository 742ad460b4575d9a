/*
 * Logs messages to logcat and to a set of rotating text files. Every public logging method leads
 * into log, which drops calls below logLevel, builds the text from the tag, any format args and an
 * optional stack trace, and then sends it to logcat when enabled and to a file once
 * logFileBasePath is non-empty. File writes go through the synchronized logToFile, which opens
 * big_app.txt lazily, counts what it writes and rotates into numbered backups after about 1 MiB.
 * cleanup closes the writer, and the next write opens it again.
 */
package com.garrobex.big.bigservice.util

import android.os.Process
import android.util.Log
import java.io.BufferedWriter
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStreamWriter
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

object Ln {

    const val ON_CREATE = "onCreate"
    const val ON_START = "onStart"
    const val ON_RESUME = "onResume"
    const val ON_PAUSE = "onPause"
    const val ON_STOP = "onStop"
    const val ON_DESTROY = "onDestroy"

    private const val LIFECYCLE_TAG = "com.garrobex.big.lifecycle"
    private const val LOG_CALLER_CLASS_METHOD_NAME = false
    private const val UI_TAG = "com.garrobex.big"
    private const val MAX_NUM_OF_FILES = 4
    /**
     * Rotation threshold of 1024 * 1024 = 1,048,576 counted characters; rotation runs on the first
     * write after sFileSize goes past it.
     */
    private const val MAX_FILE_SIZE = 1024 * 1024L

    /**
     * Lowest priority that log passes on, compared with the android.util.Log constants; with the
     * INFO default, DEBUG and VERBOSE calls are dropped.
     */
    var logLevel: Int = Log.INFO

    /**
     * SimpleDateFormat is not thread-safe, and it is used only inside the synchronized logToFile.
     */
    private val sDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSSZ", Locale.US)
    /**
     * Writer for big_app.txt; it is null until ensureFile opens it and again after rotateFiles or
     * cleanup.
     */
    private var sOutputFile: BufferedWriter? = null
    private var sLogFileBasePath = ""
    /**
     * Running count that drives rotation; ensureFile seeds it from the file's length when it opens
     * the file.
     */
    private var sFileSize = 0L
    private var sEnableLogcat = false

    /**
     * Puts the full class name before the message, so "started" with a class com.x.Foo is logged
     * as "com.x.Foo: started".
     */
    fun d(str: String, cls: Class<*>, vararg args: Any?) =
        log(Log.DEBUG, null, "${cls.name}: $str", args)

    fun e(t: Throwable?, tag: String? = null, vararg args: Any?) = log(Log.ERROR, t, tag, args)
    fun i(str: String, cls: Class<*>, vararg args: Any?) =
        log(Log.INFO, null, "${cls.name}: $str", args)

    fun v(t: Throwable?, tag: String?, vararg args: Any?) = log(Log.VERBOSE, t, tag, args)
    fun w(t: Throwable?, tag: String? = null, vararg args: Any?) = log(Log.WARN, t, tag, args)
    fun d(t: Throwable?, tag: String?, vararg args: Any?) = log(Log.DEBUG, t, tag, args)
    fun i(t: Throwable?, tag: String?, vararg args: Any?) = log(Log.INFO, t, tag, args)

    fun d(tag: String?, vararg args: Any?) {
        log(Log.DEBUG, null, tag, args)
    }

    fun e(tag: String?, vararg args: Any?) {
        log(Log.ERROR, null, tag, args)
    }

    fun i(tag: String?, vararg args: Any?) {
        log(Log.INFO, null, tag, args)
    }

    fun v(tag: String?, vararg args: Any?) {
        log(Log.VERBOSE, null, tag, args)
    }

    fun w(tag: String?, vararg args: Any?) {
        log(Log.WARN, null, tag, args)
    }

    /**
     * Walks the current stack past Ln's own frames and appends the first frame outside Ln as a
     * bracketed class, method and line; stacks of two or fewer frames add nothing.
     */
    private fun appendCaller(buf: StringBuilder) {
        val stackTrace = Thread.currentThread().stackTrace
        if (stackTrace.size <= 2) {
            return
        }

        val lnClassName = Ln::class.java.name
        var foundCaller = false

        for (element in stackTrace) {
            val className = element.className
            if (lnClassName == className) {
                foundCaller = true
            } else if (foundCaller) {
                var simpleClassName = className
                val dot = simpleClassName.lastIndexOf('.')
                if (dot > 0) {
                    simpleClassName = simpleClassName.substring(dot)
                }
                buf.append("[")
                    .append(simpleClassName)
                    .append('.')
                    .append(element.methodName)
                    .append(':')
                    .append(element.lineNumber)
                    .append("] ")
                break
            }
        }
    }

    /**
     * Runs under logToFile's lock. Rotation comes first so the writer that rotateFiles closes is
     * replaced here by a fresh big_app.txt opened in append mode; with an empty base path the
     * writer stays null and the writes do nothing.
     */
    private fun ensureFile() {
        if (sFileSize > MAX_FILE_SIZE) {
            rotateFiles()
        }

        if (sOutputFile == null && sLogFileBasePath.isNotEmpty()) {
            val logFileName = makeLogFilePath(1)
            sOutputFile = BufferedWriter(OutputStreamWriter(FileOutputStream(logFileName, true)))
            sFileSize = File(logFileName).length()
        }
    }

    private fun log(
        logLevel: Int,
        t: Throwable?,
        tag: String?,
        args: Array<*>?,
        logTag: String = UI_TAG
    ) {
        // Higher Android priorities are more severe: WARN (5) passes an INFO (4) threshold, while
        // DEBUG (3) does not.
        if (logLevel >= this.logLevel) {
            val sb = StringBuilder()
            if (tag != null) {
                // With args, the tag is a String.format pattern in Locale.US, so ("%d items", 3)
                // gives "3 items"; without args, the tag is used as it is.
                if (args != null && args.isNotEmpty()) {
                    sb.append(String.format(Locale.US, tag, *args))
                } else {
                    sb.append(toString(tag))
                }
            }
            // A stack trace goes on its own line after any message, or stands alone when tag is
            // null.
            if (t != null) {
                if (sb.isNotEmpty()) {
                    sb.append("\n")
                }
                sb.append(Log.getStackTraceString(t))
            }
            if (sEnableLogcat) Log.println(logLevel, logTag, sb.toString())
            if (sLogFileBasePath.isNotEmpty()) {
                logToFile(logLevel, logTag, sb.toString())
            }
        }
    }

    @Synchronized
    private fun logToFile(level: Int, logTag: String, tag: String) {
        // An IOException while writing is swallowed, so that line is lost and the caller carries
        // on.
        try {
            if (sLogFileBasePath.isEmpty()) {
                return
            }

            ensureFile()
            val time = sDateFormat.format(Calendar.getInstance().time)
            val logLevel = priorityString(level)
            val pidAndTid = String.format(Locale.US, "%d %d ", Process.myPid(), Process.myTid())

            sOutputFile?.write(time)
            sOutputFile?.write(" ")
            sOutputFile?.write(pidAndTid)
            sOutputFile?.write(logLevel)
            sOutputFile?.write(logTag)
            sOutputFile?.write(" ")
            sOutputFile?.write(tag)
            sOutputFile?.newLine()
            sOutputFile?.flush()

            // Adds the lengths of the timestamp, level prefix, message and tag plus 2; ensureFile
            // rotates by this counter, not by the file's actual length.
            sFileSize += time.length + logLevel.length + tag.length + logTag.length + 2
        } catch (ignored: IOException) {
        }
    }

    private fun makeLogFilePath(index: Int): String {
        // Index 1 gives big_app.txt, 2 gives big_app.0.txt, 3 gives big_app.1.txt and 4 gives
        // big_app.2.txt.
        val suffix = if (index < 2) "" else ".${index - 2}"
        return "$sLogFileBasePath/big_app$suffix.txt"
    }

    /**
     * Maps a priority to the fixed prefix written on each file line; unknown priorities get "[X]:
     * ".
     */
    private fun priorityString(priority: Int): String = when (priority) {
        Log.INFO -> "[5]:  "
        Log.WARN -> "[3]:  "
        Log.DEBUG -> "[6]: "
        Log.ERROR -> "[2]: "
        Log.ASSERT -> "[1]: "
        Log.VERBOSE -> "[7]: "
        else -> "[X]: "
    }

    /**
     * With MAX_NUM_OF_FILES = 4, this deletes big_app.2.txt, then renames .1 to .2, .0 to .1 and
     * big_app.txt to .0, leaving ensureFile to create a new big_app.txt.
     */
    private fun rotateFiles() {
        sOutputFile?.close()
        sOutputFile = null

        File(makeLogFilePath(MAX_NUM_OF_FILES)).delete()
        for (i in MAX_NUM_OF_FILES - 1 downTo 1) {
            File(makeLogFilePath(i)).renameTo(File(makeLogFilePath(i + 1)))
        }
    }

    private fun toString(o: Any?) = if (o != null) "$o" else "(null);"

    /**
     * Closing and nulling the writer lets the next logToFile open big_app.txt again through
     * ensureFile.
     */
    @Synchronized
    fun cleanup() {
        try { sOutputFile?.close() } catch (e: IOException) { }
        sOutputFile = null
    }

    fun enableLogcat(enable: Boolean) {
        sEnableLogcat = enable
    }

    /**
     * A non-empty path turns on file logging and creates the directory; an empty path turns it
     * off, because log and logToFile both check for an empty path.
     */
    var logFileBasePath: String
        get() = sLogFileBasePath
        set(path) {
        sLogFileBasePath = path
        val logFilePath = File(path)
        logFilePath.mkdirs()
        Log.i("Ln", "log file path: ${logFilePath.absolutePath}")
    }

    /**
     * Logs "<event> in <class name>" at INFO under the lifecycle tag instead of the default UI
     * tag.
     */
    fun lc(event: String, activity: Class<*>) {
        this.log(Log.INFO, null, "%s in %s", arrayOf(event, activity.name), LIFECYCLE_TAG)
    }
}
