/*
 * Builds an encrypted problem-report archive and returns it, or returns null when a step fails. It
 * writes the info files, removes report zips older than an hour from the logshare folder, and
 * writes description, network, event-property and optional stats files into the log folder. It
 * then zips the collected files and deletes those extra files again. On the IO dispatcher, Core
 * encrypts the zip into a sibling .aes file, and buildZip wraps that file under the first
 * archive's name.
 */
package com.garrobex.big.bigservice.util

import android.content.Context
import android.content.pm.PackageManager
import com.garrobex.big.core.Core
import com.garrobex.big.core.SystemErrorException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logfiles.buildZip
import logfiles.createFile
import logfiles.createInfoFiles
import logfiles.delete
import logfiles.files
import network.getNetworkInfo
import java.io.File
import java.io.FileFilter
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

internal class ProblemReportArchiver(
    private val context: Context,
    private val problemReport: ProblemReport
) {

    suspend operator fun invoke(): File? {

        // Without package info no report is built, so the method returns null at once.
        try {
            createInfoFiles(context)
        } catch (e: PackageManager.NameNotFoundException) {
            Ln.e(e)
            return null
        }

        // The cutoff is one hour back: 60 * 60 * 1000 = 3,600,000 ms.
        val oldFilesCutoffTime = System.currentTimeMillis() - 60 * 60 * 1000
        val logShareDir = File(context.filesDir, "big/logshare/")
        val oldLogsFilter = FileFilter { file ->
            val isOldReport = file.name.endsWith("big.android.logs.zip")
                    && file.lastModified() < oldFilesCutoffTime
            if (isOldReport) {
                Ln.i("Removing old problem report: ${file.name}")
            }
            isOldReport
        }
        if (logShareDir.exists() && logShareDir.isDirectory) {
            val oldReports = logShareDir.listFiles(oldLogsFilter)
            oldReports?.filter { file ->
                !file.isDirectory
            }?.forEach { oldReport ->
                oldReport.delete()
            }
        }

        // The report files go into Ln's log directory, so files() picks them up along with the
        // logs.
        val outputFolder = Ln.logFileBasePath

        outputFolder.createFile(
            "/big_problem_report_description.txt",
            problemReport.description
        )
        outputFolder.createFile(
            "/big_network.txt",
            context.getNetworkInfo()
        )
        outputFolder.createFile(
            "/event_properties.json",
            problemReport.eventProperties.toString(4)
        )
        problemReport.lastStats?.let { agentStats ->
            outputFolder.createFile(
                "/agent_stats.json",
                agentStats.toString(4)
            )
        }

        val currTime = SimpleDateFormat(
            "yyyy-MM-dd'T'HH-mm-ssZ",
            Locale.US
        ).format(Date())
        val archiveName = "${currTime}big.android.logs.zip"

        // An IOException while zipping gives a null archive, but the cleanup below still runs.
        val archive = try {
            val files = files()
            buildZip(context, archiveName, files)
        } catch (e: IOException) {
            Ln.e(e)
            null
        }

        // These temporary files are deleted whether or not the zip was built, so they do not
        // linger for the next report.
        delete("/big_problem_report_description.txt")
        delete("/event_properties.json")
        delete("/agent_stats.json")
        delete("/big_network.txt")

        val inputZip = archive ?: return null
        val encryptedZipPath = inputZip.absolutePath + ".aes"
        // If encryption fails, the plain zip is deleted and null is returned; otherwise the .aes
        // file is removed after wrapping, and the result of that wrap is returned.
        return withContext(Dispatchers.IO) {
            try {
                Core.quipEncrypt(inputZip.absolutePath, encryptedZipPath)
            } catch (e: SystemErrorException) {
                Ln.e(e)
                inputZip.delete()
                return@withContext null
            }
            val archivedEncryptedZipFile = try {
                buildZip(
                    context,
                    inputZip.name,
                    listOf(File(encryptedZipPath))
                )
            } catch (e: IOException) {
                Ln.e(e)
                null
            }
            File(encryptedZipPath).delete()
            archivedEncryptedZipFile
        }
    }

}
