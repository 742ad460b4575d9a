/*
 * A FrameLayout widget that shows the device's threat state. A report from ThreatStatusRepository
 * drives the device image tint, the threat text and icon, the last check time and a features
 * disabled notice. Reports are fetched through TaskExecutor and applied by updateWidget on the
 * main dispatcher. Fetches come from a fixed rate timer that runs while the view is attached, from
 * the MtdControl state reaching CONFIGURED, and from onThreatStatusUpdate calls. Attaching
 * registers the state listeners and starts the timer, and detaching removes them and cancels it.
 */
package com.garrobex.ues.mtd.pillar.ui

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

import com.garrobex.ues.mtd.pillar.R
import com.garrobex.ues.mtd.pillar.control.MtdControl
import com.garrobex.ues.mtd.pillar.databinding.DeviceHealthLayoutBinding
import com.garrobex.ues.mtd.pillar.feature.FeatureManager
import com.garrobex.ues.mtd.pillar.model.DeviceSecurityReport
import com.garrobex.ues.mtd.pillar.model.MessageScanningReport
import com.garrobex.ues.mtd.pillar.model.MtdControlStateModel
import com.garrobex.ues.mtd.pillar.model.NetworkSecurityReport
import com.garrobex.ues.mtd.pillar.model.ThreatRiskLevel
import com.garrobex.ues.mtd.pillar.model.ThreatStatusReport
import com.garrobex.ues.mtd.pillar.model.ThreatStatusReportKt.getThreatCount
import com.garrobex.ues.mtd.pillar.model.ThreatStatusType
import com.garrobex.ues.mtd.pillar.model.feature.FeatureStatus
import com.garrobex.ues.mtd.pillar.model.feature.FeatureType
import com.garrobex.ues.mtd.pillar.repository.ThreatStatusRepository
import com.garrobex.ues.mtd.pillar.ui.utility.StringUtilityKt.getLastCheckString
import com.garrobex.ues.mtd.pillar.utility.TaskExecutor

import java.util.Timer
import java.util.TimerTask

import kotlin.concurrent.fixedRateTimer

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The lint warning is suppressed because there is no (Context, AttributeSet) constructor, so the
 * widget cannot be inflated from layout XML and must be built in code.
 */
@SuppressLint("ViewConstructor")
class DeviceHealthWidget internal constructor(
    context: Context,
    private val taskExecutor: TaskExecutor,
    internal val threatStatusRepository: ThreatStatusRepository,
    private val mtdControlStateModel: MtdControlStateModel,
    private val featureManager: FeatureManager,
) : FrameLayout(context), MtdControlStateModel.MtdControlStateListener,
    MtdControlStateModel.MtdControlRegistrationStateListener {

    private companion object {
        /**
         * 30000 ms is 30 s. It is used as both the initial delay and the period, so the first
         * timed refresh comes 30 s after attach.
         */
        const val UPDATE_DELAY = 30000L  // Time for timer update of view, in milliseconds.
    }

    /**
     * Inflated with attachToParent true, so the layout becomes this FrameLayout's child during
     * construction.
     */
    internal val binding: DeviceHealthLayoutBinding = DeviceHealthLayoutBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    val featuresDisabledView: TextView = binding.featureDisabledView
    val threatDetectedView: TextView = binding.threatDetectedView
    /**
     * Holds the timer started in onAttachedToWindow so onDetachedFromWindow can cancel it. It is
     * null until the first attach.
     */
    private var updateTimer: Timer? = null


    /**
     * The type argument is ignored: every call fetches the whole report on a parallel task and
     * redraws from it.
     */
    internal fun onThreatStatusUpdate(type: ThreatStatusType = ThreatStatusType.ALL) {
        taskExecutor.execute(TaskExecutor.ExecutionType.PARALLEL) { reportFetchCoroutine() }
    }

    /**
     * The repository call runs in the caller's context, then work switches to Dispatchers.Main
     * because view properties must be changed on the UI thread.
     */
    private suspend fun reportFetchCoroutine() {
        val threatReport = threatStatusRepository.getThreatStatusReport()
        // update UI with UI thread
        withContext(Dispatchers.Main){
            updateWidget(threatReport)
        }
    }

    /**
     * Any status other than ADMIN_DISABLED or ENABLED counts as disabled by the user. For example,
     * USER_DISABLED gives true, while an admin-disabled feature gives false.
     */
    private fun knoxAttestationDisabledByUser(deviceSecurityReport: DeviceSecurityReport): Boolean {
        val knoxAttestationFeatureStatus = deviceSecurityReport.knoxAttestationFeatureStatus
        return knoxAttestationFeatureStatus != FeatureStatus.ADMIN_DISABLED &&
                knoxAttestationFeatureStatus != FeatureStatus.ENABLED
    }

    /**
     * Only an available feature can count as disabled, so an unavailable one never shows the
     * notice.
     */
    private fun safeMessagingDisabledByUser(messageScanningReport: MessageScanningReport): Boolean {
        return messageScanningReport.available && !messageScanningReport.enabled
    }

    private fun safeWifiDisabledByUser(networkSecurityReport: NetworkSecurityReport): Boolean {
        val safeWifiFeatureStatus = networkSecurityReport.safeWifiFeatureStatus
        return (safeWifiFeatureStatus != FeatureStatus.ADMIN_DISABLED) &&
                (safeWifiFeatureStatus != FeatureStatus.ENABLED)
    }

    /**
     * Returns true if any of four features is off other than by admin. Background app settings is
     * the exception: it counts for any status but ENABLED, including admin-disabled.
     */
    private fun shouldShowFeatureDisabled(threatStatusReport: ThreatStatusReport): Boolean {

        val networkSecurityReport = threatStatusReport.networkSecurityReport
        val messageScanningReport = threatStatusReport.messagingReport
        val deviceSecurityReport = threatStatusReport.deviceReport

        val safeMessagingDisabledByUser = safeMessagingDisabledByUser(messageScanningReport)
        val safeWifiDisabledByUser = safeWifiDisabledByUser(networkSecurityReport)
        val knoxAttestationDisabled = knoxAttestationDisabledByUser(deviceSecurityReport)
        val backgroundAppsDisabled = featureManager.getFeatureStatus(
            FeatureType.BACKGROUND_APP_SETTINGS
        ) != FeatureStatus.ENABLED
        return safeWifiDisabledByUser || safeMessagingDisabledByUser ||
                knoxAttestationDisabled || backgroundAppsDisabled
    }

    internal fun updateWidget(threatStatusReport: ThreatStatusReport) {

        val riskLevel = threatStatusReport.riskLevel

        // The device image is set again on every update and then tinted below according to the
        // risk level.
        binding.deviceHealthImage.setImageDrawable(
            ContextCompat.getDrawable(
                context,
                R.drawable.ic_device_android_32
            )
        )

        val showFeatureDisabled = shouldShowFeatureDisabled(threatStatusReport)
        featuresDisabledView.visibility = if (showFeatureDisabled) VISIBLE else GONE

        // Cleared first so no earlier registration or threat text survives; each branch below sets
        // it again.
        threatDetectedView.text = ""
        // Relies on ThreatRiskLevel ordering: LOW or anything below it shows no threats, whatever
        // the threat count.
        if (riskLevel <= ThreatRiskLevel.LOW) {
            DrawableCompat.setTint(
                binding.deviceHealthImage.drawable,
                ContextCompat.getColor(context, R.color.statusGood)
            )
            threatDetectedView.text =
                resources.getText(R.string.device_health_widget_no_threats_detected)
            threatDetectedView.setTextColor(context.getColor(R.color.statusGood))
            binding.lastCheckView.text =
                getLastCheckString(context, threatStatusReport.evaluatedTime)
            binding.lastCheckView.setTextColor(context.getColor(R.color.statusGood))
            // A newly fetched drawable is tinted before it is set here, while the else branch
            // tints whatever drawable the view holds after setting it.
            val drawable = ContextCompat.getDrawable(
                context,
                R.drawable.ic_no_threats_24
            ) as Drawable
            DrawableCompat.setTint(
                drawable,
                ContextCompat.getColor(context, R.color.statusGood)
            )
            binding.threatDetectedImage.setImageDrawable(drawable)
        } else {
            val color: Int
            // A risk above LOW with zero threats still shows the good color. With threats, MEDIUM
            // maps to caution and any other level to bad.
            if (getThreatCount(threatStatusReport) > 0) {
                color = when (riskLevel) {
                    ThreatRiskLevel.MEDIUM -> R.color.statusCaution
                    else -> R.color.statusBad
                }
                // The plural form is chosen by the threat count, so 1 gives the singular text and
                // 3 the plural.
                threatDetectedView.text = resources.getQuantityText(
                    R.plurals.device_health_widget_threat_detected,
                    getThreatCount(threatStatusReport)
                )
                binding.threatDetectedImage.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.ic_info_24
                    )
                )
            } else {
                color = R.color.statusGood
                threatDetectedView.text =
                    resources.getText(R.string.device_health_widget_no_threats_detected)
                binding.threatDetectedImage.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.ic_no_threats_24
                    )
                )
            }
            // Tinting is done once after the branch, so both cases apply the chosen color to the
            // image, text, last check and icon.
            DrawableCompat.setTint(
                binding.deviceHealthImage.drawable,
                ContextCompat.getColor(context, color)
            )
            threatDetectedView.setTextColor(ContextCompat.getColor(context, color))
            binding.lastCheckView.text =
                getLastCheckString(context, threatStatusReport.evaluatedTime)
            binding.lastCheckView.setTextColor(ContextCompat.getColor(context, color))
            DrawableCompat.setTint(
                binding.threatDetectedImage.drawable,
                ContextCompat.getColor(context, color)
            )
        }
    }

    override fun mtdControlRegistrationStateChanged(registered: Boolean) {
        // The text change is posted to the main looper so it runs on the UI thread, whatever
        // thread delivers the callback.
        Handler(Looper.getMainLooper()).post { applyRegistrationText(registered) }
    }

    private fun applyRegistrationText(registered: Boolean) {
        // Registered shows the initialization text and unregistered shows the retry text; the next
        // report update replaces it.
        val resourceId = if (registered) {
            R.string.device_health_widget_initialization
        } else {
            R.string.device_health_widget_initialization_retry_registration
        }
        threatDetectedView.text = resources.getText(resourceId)
    }

    override fun mtdControlStateChanged(newState: MtdControl.MtdControlState) {
        // Only CONFIGURED triggers a fetch. Here the coroutine starts on Main, so the repository
        // call begins on the main dispatcher rather than through taskExecutor.
        if (newState == MtdControl.MtdControlState.CONFIGURED) {
            CoroutineScope(Dispatchers.Main).launch {
                reportFetchCoroutine()
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        mtdControlStateModel.registerMtdControlStateListener(this)
        mtdControlStateModel.registerMtdControlRegistrationStateListener(this)
        setupWidget()
        // The timer thread calls timerRefresh every 30 s. The lambda receiver is the TimerTask,
        // which is passed along so the refresh can cancel itself.
        updateTimer = fixedRateTimer(initialDelay = UPDATE_DELAY, period = UPDATE_DELAY) {
            timerRefresh(this)
        }
    }

    /**
     * Refreshes while enableThreatStatusUpdate is true. Once it is false, the task is cancelled
     * and no timed refresh runs until a later attach starts a new timer.
     */
    private fun timerRefresh(timerTask: TimerTask) {
        if (threatStatusRepository.enableThreatStatusUpdate) {
            onThreatStatusUpdate()
            return
        }
        timerTask.cancel()
    }

    /**
     * Undoes the registrations from onAttachedToWindow and stops the timer, so no timed refresh is
     * scheduled for a detached view.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        mtdControlStateModel.unregisterMtdControlStateListener(this)
        mtdControlStateModel.unregisterMtdControlRegistrationStateListener(this)
        updateTimer?.cancel()
        threatStatusRepository.unregisterUpdateCallback(::onThreatStatusUpdate)
    }
}
