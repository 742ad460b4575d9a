/*
 * Runs the screen where a user describes a problem and submits a report. onCreate takes its
 * collaborators from ComponentHolder, inflates the views and wires the toolbar and buttons, and
 * hides the email field when activation info already holds an email. sendProblemReport switches
 * the form to a progress state and builds a ProblemReport from the description, an email, a JSON
 * object of device and activation details, the app version and raw stats. It then either hands the
 * report to SendProblemReportLambda on the IO dispatcher or launches the plain send there and
 * reports the outcome to ReportProgressCallback. The plain-send job is kept in sendJob so
 * reportAProblemJoinCoroutine can cancel it, and binding is cleared in onDestroy.
 */
package com.garrobex.big.bigservice.activities

import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.TooltipCompat
import com.garrobex.big.bigservice.BigStringResources
import com.garrobex.big.bigservice.ServiceManager
import com.garrobex.big.bigservice.core.CoreConnector
import com.garrobex.big.bigservice.databinding.BigActivityReportAProblemBinding
import com.garrobex.big.bigservice.injection.ComponentHolder
import com.garrobex.big.bigservice.stats.StatsRepository
import com.garrobex.big.bigservice.util.Ln
import com.garrobex.big.bigservice.util.LifecycleLogger
import com.garrobex.big.bigservice.util.ProblemReport
import com.garrobex.big.bigservice.util.sendProblemReport
import java.io.File
import kotlin.jvm.internal.Ref
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject

class ReportAProblemActivity : AppCompatActivity() {
    /**
     * Set only by the non-email path of sendProblemReport; each submit overwrites it without
     * cancelling the earlier job.
     */
    var sendJob: Job? = null
    /**
     * Non-null from onCreate until onDestroy; sendProblemReport and reportAProblemSendCoroutine
     * dereference it with !!.
     */
    var binding: BigActivityReportAProblemBinding? = null
    lateinit var coreConnector: CoreConnector
    lateinit var serviceManager: ServiceManager
    lateinit var statsData: StatsRepository

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        lifecycle.addObserver(LifecycleLogger())

        // The lateinit fields are assigned only when components is non-null; otherwise the
        // loadActivateInfo call below throws UninitializedPropertyAccessException.
        ComponentHolder.components?.also {
            coreConnector = it.e.get()
            serviceManager = it.b.get()
            statsData = it.d.get()
        }

        val localBinding = BigActivityReportAProblemBinding.inflate(layoutInflater)
        binding = localBinding
        setContentView(localBinding.root)

        setSupportActionBar(localBinding.mainToolbar)
        supportActionBar?.title = getString(BigStringResources.big_report_problem_title)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setDisplayShowCustomEnabled(true)

        localBinding.mainToolbar.setNavigationOnClickListener {
            finish()
        }

        // sendProblemReport hides this button, so it can be pressed again only after
        // reportAProblemSendCoroutine restores it when no file is produced.
        localBinding.submitProblemReport.setOnClickListener {
            sendProblemReport()
        }

        // Hide the email field if the address is already known, otherwise show it
        // and keep the value for later
        val activateInfo = coreConnector.loadActivateInfo()
        // This snapshot is what the checkbox listener tests later, so an email stored after
        // onCreate does not change the field's visibility.
        val userEmail = activateInfo?.emailAddress
        // A blank address such as "  " counts as unknown, so the field stays visible.
        if (!userEmail.isNullOrBlank()) {
            localBinding.problemReportEmailLabel.visibility = View.GONE
            localBinding.problemReportEmail.visibility = View.GONE
        }

        localBinding.problemReportEmailLabel.setOnClickListener {
            // To ensure the user sees any help message
            it.performLongClick()
        }

        // Only show email field if "Send by email" is checked
        localBinding.problemReportSendByEmail.setOnCheckedChangeListener { _, isChecked ->

            if (!isChecked) {
                // Unchecking always hides the field, while checking shows it only when no email is
                // known, so a known email keeps it hidden either way.
                localBinding.problemReportEmailLabel.visibility = View.GONE
                localBinding.problemReportEmail.visibility = View.GONE
            } else {
                if (userEmail.isNullOrBlank()) {
                    localBinding.problemReportEmailLabel.visibility = View.VISIBLE
                    localBinding.problemReportEmail.visibility = View.VISIBLE
                }
            }
        }

        localBinding.cancelButton.setOnClickListener {
            finish()
        }

        // The label's click handler triggers a long click, which is what shows this tooltip.
        TooltipCompat.setTooltipText(
            localBinding.problemReportEmailLabel,
            getString(BigStringResources.big_problem_report_email_tooltip)
        )
    }

    fun sendProblemReport() {
        binding!!.also { localBinding ->
            localBinding.problemReportInputLayout.visibility = View.INVISIBLE
            localBinding.problemReportProgress.visibility = View.VISIBLE
            localBinding.submitProblemReport.visibility = View.GONE
            localBinding.problemReportFailed.visibility = View.GONE

            // If the text is null, the safe call yields null and toString turns it into the string
            // "null".
            val problemDescription = localBinding.problemReportDescription.text?.trim().toString()
            // A non-empty stored email wins over the typed one; with none stored, the trimmed
            // contents of the email field are used, even when that field is hidden or empty.
            val emailAddress = coreConnector.loadActivateInfo()?.emailAddress.let { email ->
                if(!email.isNullOrEmpty()) {
                    email
                }
                else {
                    localBinding.problemReportEmail.text?.trim().toString()
                }
            }
            val activateInfo = coreConnector.loadActivateInfo()
            val deviceDetails = JSONObject()

            // A JSONException is logged, and the report still goes out with whichever keys were
            // added before it.
            try {
                deviceDetails.put("problemDescription", problemDescription)
                deviceDetails.put("emailAddress", emailAddress)

                var deviceModel = "Android-"
                // Produces "Android-<manufacturer>-<model>-<release>", joined by hyphens with no
                // spaces added.
                deviceModel += Build.MANUFACTURER + "-" + Build.MODEL + "-" + Build.VERSION.RELEASE
                deviceDetails.put("deviceDetails", deviceModel)

                // Each ID is added only when non-null, so the receiver must cope with any of these
                // keys being absent.
                activateInfo?.userId?.let {
                    deviceDetails.put("userId", it)
                }
                activateInfo?.tenantId?.let {
                    deviceDetails.put("tenantId", it)
                }
                activateInfo?.machineId?.let {
                    deviceDetails.put("machineId", it)
                }
                activateInfo?.endpointId?.let {
                    deviceDetails.put("endpointId", it)
                }
                activateInfo?.let {
                    // A timestamp of 0 is treated as no activation time. The time is formatted
                    // with English names in the device's default time zone.
                    if (it.timestamp != 0L) {
                        val formatter = SimpleDateFormat("EEE MMM d HH:mm:ss yyyy", Locale.US)
                        val actTime = formatter.format(Date(it.timestamp))
                        deviceDetails.put("activationTime", actTime)
                    }
                }
            } catch (e: JSONException) {
                Ln.e(e)
            }

            // The report time uses the same pattern as the activation time but takes the current
            // moment.
            val formatter = SimpleDateFormat("EEE MMM d HH:mm:ss yyyy", Locale.US)
            val dateTime = formatter.format(Date())
            // API 33 and later need the PackageInfoFlags overload, while older releases take the
            // int flag. A null versionName becomes "".
            val versionName: String = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                packageManager.getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(0)).versionName ?: ""
            } else {
                @Suppress("DEPRECATION")
                packageManager.getPackageInfo(packageName, 0).versionName ?: ""
            }
            // Reads the stats value once, so later updates are not part of this report.
            val rawStats = statsData.statsFlow.value.rawStats
            val problemReport = ProblemReport(emailAddress,
                problemDescription, dateTime, versionName, deviceDetails, rawStats)

            if (localBinding.problemReportSendByEmail.isChecked) {
                // Use attachments for the Send by Email problem report
                CoroutineScope(Dispatchers.IO).launch {
                    with(SendProblemReportLambda(this@ReportAProblemActivity, problemReport, this@ReportAProblemActivity)) { invoke() }
                }
            } else {
                val completion: ((Boolean) -> Unit)? = ReportProgressCallback(this)
                // result.element starts false and is set by the send, so the callback gets true
                // only when the send both finished and reported success.
                val result = Ref.BooleanRef()
                // reportSent tells a finished send apart from a cancelled or failed one; in those
                // cases the callback is told the send failed.
                var reportSent = false

                // If the job is cancelled, for example by reportAProblemJoinCoroutine, before this
                // line runs, reportSent stays false and the callback receives false.
                val job: Job = CoroutineScope(Dispatchers.IO).launch {
                    sendProblemReport(Ref.ObjectRef<File?>(), this@ReportAProblemActivity, problemReport, result)
                    reportSent = true
                }

                // The handler runs on whichever thread completes the job, which may not be the
                // main thread.
                job.invokeOnCompletion {
                    completion?.invoke(reportSent && result.element)
                }

                this.sendJob = job
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the view references. Later UI work must check isFinishing before touching binding,
        // as reportAProblemSendCoroutine does.
        binding = null
    }


    companion object {
        const val DEFAULT_VALUE = 0
    }
}
