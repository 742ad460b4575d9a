/*
 * Appends logs to up to four rotating files in a directory, sharing one static writer and size
 * counter; openWriter rotates past 1 MiB, then lazily opens the base file for appending.
 */
package com.garrobex.big.bigservice.util;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

import kotlinx.coroutines.Job;

public final class LogFileWriter {
    public static Job writeJob;
    public static long currentSize;
    public static BufferedWriter writer;

    public static final BufferedWriter openWriter(String dir) throws IOException {
        // Rotate the log files once the current one passes 1 MiB
        if (currentSize > 1048576) {
            BufferedWriter bufferedWriter = writer;
            if (bufferedWriter != null) {
                bufferedWriter.close();
            }
            // Drops .2, then shifts .1 to .2, .0 to .1 and the base file to .0; this order keeps
            // each rename off a file not yet moved.
            new File(logFilePath(4, dir)).delete();
            for (int i = 3; i > 0; i--) {
                new File(logFilePath(i, dir)).renameTo(new File(logFilePath(i + 1, dir)));
            }
            writer = null;
        }
        BufferedWriter current = writer;
        if (current == null) {
            String logFilePath = logFilePath(1, dir);
            File logFile = new File(logFilePath);
            if (!logFile.exists()) {
                logFile.createNewFile();
            }
            current = writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(logFilePath, true)));
            currentSize = new File(logFilePath).length();
        }
        return current;
    }

    public static String logFilePath(int seq, String names) {
        // seq 1 gives big_logcat.txt; seq 2, 3 and 4 give big_logcat.0.txt, .1.txt and .2.txt.
        return names + "/big_logcat" + (seq > 1 ? "." + (seq - 2) : "") + ".txt";
    }
}
