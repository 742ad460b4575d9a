package com.garrobex.big.bigservice.util

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/*
 * captureLogcat
 *
 * With every line of logcat output, open the appropriate log file writer and
 * write that line out, keeping count of the bytes written. An IO error only
 * stops the capture and is logged.
 * basePath must be a valid, app writable directory.
 */
suspend fun captureLogcat(process: Process, basePath: String) {
    withContext(Dispatchers.IO) {
        val reader = BufferedReader(InputStreamReader(process.inputStream))
        try {
            var line: String?
            do {
                // readLine returns null once logcat output ends, which ends the loop.
                line = reader.readLine()
                line?.let {
                    // openWriter is called again for every line rather than once before the loop.
                    val writer = LogFileWriter.openWriter(basePath)
                    writer.write(it)
                    writer.write("\n")
                    writer.flush()
                    // Each line adds its character count plus one for the newline; a 20-character
                    // line adds 21.
                    LogFileWriter.currentSize += it.length + 1
                }
            } while (line != null)
        } catch (e: IOException) {
            Ln.d(e, "IO exception trying to capture logcat logs.")
        } finally {
            // This closes the writer held by LogFileWriter, not a local one, so the next capture
            // opens a new one.
            LogFileWriter.writer?.let {
                try {
                    it.close()
                } catch (e: Exception) {
                }
            }
            LogFileWriter.writer = null
            try {
                reader.close()
            } catch (e: Exception) {
            }
        }
    }
}
