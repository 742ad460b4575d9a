package com.garrobex.big.bigservice.activities

import com.garrobex.big.bigservice.util.ProblemReport
import com.garrobex.big.bigservice.util.ProblemReportArchiver
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import n5.a_2

class SendProblemReportLambda(
    private val context: ReportAProblemActivity,
    private val problemReport: ProblemReport,
    private val activity: ReportAProblemActivity) {
    suspend operator fun CoroutineScope.invoke() {
        // Archiving does file I/O, so it runs on the IO dispatcher, and the send coroutine is only
        // started once the archive file exists.
        val reportFiles: File = withContext(Dispatchers.IO) {
            ProblemReportArchiver.archive(context, problemReport)
        }
        a_2.z(ReportAProblemSendCoroutine(activity, reportFiles, context, problemReport))
    }
}
