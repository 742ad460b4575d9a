/*
 * Builds a problem-report archive and uploads it to a web service with a streamed HTTP POST,
 * running both steps on the IO dispatcher. Results go back through the refs: the archive is stored
 * first, and success is written only when the archiver returned a file, so a null archive leaves
 * the succeeded ref unchanged.
 */
package com.garrobex.big.bigservice.util

import android.content.Context
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref
import kotlin.math.min
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/*
 * sendProblemReport
 *
 * Archives the problem report and then uploads the archive, each step in its own
 * withContext(Dispatchers.IO) block. The archive file and the upload result are
 * handed back through the given refs.
 */
suspend fun sendProblemReport(file: Ref.ObjectRef<File?>, context: Context, problemReport: ProblemReport, succeeded: Ref.BooleanRef) {
    // The archive is stored before the upload starts, so the caller gets it even if the upload
    // fails or throws.
    file.element = withContext(Dispatchers.IO) { ProblemReportArchiver(context, problemReport)() }
    file.element?.let {
        succeeded.element = withContext(Dispatchers.IO) {
            val fileSize = it.length()
            // The buffer is capped at 1024 bytes: a 300-byte archive gets a 300-byte buffer, and a
            // 5000-byte archive gets 1024.
            val bufferSize = min(fileSize, 1024L).toInt()
            var succeeded = false

            var connection: HttpURLConnection? = null
            var input: BufferedInputStream? = null
            var output: BufferedOutputStream? = null

            try {
                connection = URL("https://problem-reports.example/QUIPWebService/Capella/Send").openConnection() as HttpURLConnection
                connection!!.doInput = true
                connection.doOutput = true
                connection.requestMethod = "POST"

                connection.setRequestProperty("content-type", "application/octet-stream")
                connection.setRequestProperty("Content-Length", it.length().toString())

                connection.setRequestProperty("x-rim-capella-email", problemReport.email)
                connection.setRequestProperty("x-rim-capella-appname", "com.example.client.android")

                connection.setRequestProperty("x-rim-capella-appversion", problemReport.version)
                connection.setRequestProperty("x-rim-capella-timestamp", problemReport.timestamp)
                // A chunk length of 0 selects the default chunk size, so the body is streamed
                // rather than held in memory first.
                connection.setChunkedStreamingMode(0)
                // The limit is 120000 ms and covers only connecting, not reading the response.
                connection.connectTimeout = TimeUnit.MINUTES.toMillis(2).toInt()
                input = BufferedInputStream(FileInputStream(it), bufferSize)
                output = BufferedOutputStream(connection.outputStream, bufferSize)

                var bytesRead = 0
                val buffer = ByteArray(bufferSize)

                /*
                 * Write data to the web service
                 */
                while (input.read(buffer).apply { bytesRead = this } != -1) {
                    output.write(buffer, 0, bytesRead)
                    output.flush()
                }

                // Reading the response code waits for the server to answer the finished request.
                val responseCode = connection.responseCode

                // Both 200 and 202 count as accepted.
                if (responseCode == 200 || responseCode == 202) {
                    Ln.i("ReportProblem: upload accepted: $responseCode")
                    succeeded = true
                } else {
                    Ln.e("ReportProblem: upload not accepted: $responseCode")
                    Ln.d("ReportProblem: upload not accepted: $responseCode. Headers: ${connection.headerFields}")
                    succeeded = false
                }

            } catch (e: IOException) {
                Ln.e(e, "ReportProblem: Error encountered uploading data")
                succeeded = false
            } finally {
                // Each close error is swallowed on its own, so a failed close still lets the rest
                // of the cleanup and the disconnect run.
                try {
                    input?.close()
                } catch (e: Exception) {
                }
                try {
                    output?.close()
                } catch (e: Exception) {
                }
                connection?.disconnect()
            }
            return@withContext succeeded
        }
    }
}
