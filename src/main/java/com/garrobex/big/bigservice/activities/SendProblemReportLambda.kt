/*
 * Builds the problem-report archive on the IO dispatcher. It then passes the resulting file, which
 * may be null, together with the report to reportAProblemSendCoroutine through
 * launchInApplicationScope instead of the scope this extension runs on.
 */
package com.garrobex.big.bigservice.activities

import com.garrobex.big.bigservice.util.ProblemReport
import com.garrobex.big.bigservice.util.ProblemReportArchiver
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.garrobex.big.bigservice.launchInApplicationScope

class SendProblemReportLambda(
    private val context: ReportAProblemActivity,
    private val problemReport: ProblemReport,
    private val activity: ReportAProblemActivity) {
    suspend operator fun CoroutineScope.invoke() {
        val reportFiles: File? = withContext(Dispatchers.IO) {
            ProblemReportArchiver(context, problemReport)()
        }
        launchInApplicationScope { activity.reportAProblemSendCoroutine(reportFiles, problemReport) }
    }
}
