/*
 * Completes a problem report in the UI once sending has produced, or failed to produce, a report
 * file. With a file, it builds a multi-attachment send intent with a prefilled issue template,
 * grants read access to the file's content URI to every app that can take the intent, opens a
 * chooser and closes the screen. Without a file, it restores the form and shows an error toast. It
 * returns early if the activity is finishing, and because it touches views it must run on the main
 * thread.
 */
package com.garrobex.big.bigservice.activities

import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Build
import android.text.format.DateFormat
import android.view.View
import android.widget.Toast
import androidx.core.content.FileProvider
import com.garrobex.big.bigservice.BigStringResources
import com.garrobex.big.bigservice.util.ProblemReport
import java.io.File
import java.util.Date

internal fun ReportAProblemActivity.reportAProblemSendCoroutine(file: File?, problemReport: ProblemReport) {
    // If the activity is being finished, don't let any UI related methods
    // execute
    if (isFinishing) {
        return
    }

    // The isFinishing check above is what keeps this !! from running after onDestroy has cleared
    // binding.
    binding!!.also { localBinding ->
        // Hide the progress indicator
        localBinding.problemReportProgress.visibility = View.GONE


        file?.also {
            val today = DateFormat.format("yyyy-MMM-dd kk:mm:ss", Date().time)

            val subject = getString(BigStringResources.big_report_problem_activity_email_subject_default, today)
            val intent = Intent(Intent.ACTION_SEND_MULTIPLE).apply {
                type = "multipart/mixed"
                putExtra(Intent.EXTRA_SUBJECT, subject)
                putExtra(Intent.EXTRA_TEXT, """
                    BIG version: ${problemReport.version}
                    Model: ${Build.MANUFACTURER}-${Build.MODEL}-${Build.VERSION.RELEASE}

                    What happened?
                    - ${problemReport.description}

                    What did you expect to happen?
                    -

                    How often do you observe this?
                    -

                    Steps needed to get to this situation:
                    1.
                    2.

                    """.trimIndent()
                )
            }

            val uris: ArrayList<Uri> = ArrayList()
            // The authority must match a FileProvider declared in the manifest, and the file must
            // lie in its configured paths, or this throws IllegalArgumentException.
            val phoneUri: Uri = FileProvider.getUriForFile(this, "com.garrobex.big.client.fileprovider", it)

            uris.add(phoneUri)

            // Assigning flags replaces any flags set earlier, leaving only the read grant.
            intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris)

            val chooser = Intent.createChooser(
                intent,
                getString(BigStringResources.big_report_problem_activity_choose_email_client)
            ).also {
                // Grants read access explicitly to each package that can handle the intent, since
                // the app is picked through the chooser rather than named here.
                val resInfoList: List<ResolveInfo> = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
                for (resolveInfo in resInfoList) {
                    grantUriPermission(
                        resolveInfo.activityInfo.packageName,
                        phoneUri,
                        Intent.FLAG_GRANT_READ_URI_PERMISSION
                    )
                }
            }

            startActivity(chooser)
            // Closes the screen right after launching the chooser, whether or not the user sends
            // anything.
            finish()
        } ?: run {
            // Restores the submit button and form that sendProblemReport hid. The progress
            // indicator was already hidden above.
            localBinding.submitProblemReport.visibility = View.VISIBLE
            localBinding.problemReportInputLayout.visibility = View.VISIBLE
            Toast.makeText(
                this,
                BigStringResources.big_report_problem_error, Toast.LENGTH_LONG
            ).show()
        }
    }
}
