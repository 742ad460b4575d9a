/*
 * Collects threat status reports from a repository and publishes each one, paired with the threat
 * list built from it, through LiveData for the UI. initialize supplies the dependencies and
 * registers onThreatStatusChanged as the repository's update callback, and onCleared removes that
 * callback. Every fetch goes through the task executor into requestThreatStatusReport, which turns
 * any throwable into an empty report, so observers get a value either way. The other public
 * methods pass user toggles on to the message scanner, the feature manager, an activity start or a
 * local broadcast.
 */
package com.garrobex.ues.mtd.pillar.viewmodel

import android.content.Context
import android.content.Intent
import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.garrobex.ues.mtd.pillar.feature.FeatureManager
import com.garrobex.ues.mtd.pillar.model.ThreatStatusReport
import com.garrobex.ues.mtd.pillar.model.ThreatStatusType
import com.garrobex.ues.mtd.pillar.model.feature.FeatureStatus
import com.garrobex.ues.mtd.pillar.model.feature.FeatureType
import com.garrobex.ues.mtd.pillar.repository.ThreatStatusRepository
import com.garrobex.ues.mtd.pillar.safewifi.SafeWifiPrimerActivity
import com.garrobex.ues.mtd.pillar.smsscanner.SmsScanner
import com.garrobex.ues.mtd.pillar.ui.widget.Threat
import com.garrobex.ues.mtd.pillar.ui.widget.ThreatListBuilder
import com.garrobex.ues.mtd.pillar.utility.Failure
import com.garrobex.ues.mtd.pillar.utility.MTDPillarLogger
import com.garrobex.ues.mtd.pillar.utility.Success
import com.garrobex.ues.mtd.pillar.utility.TaskExecutor
import com.garrobex.ues.mtd.pillar.utility.Try

/**
 * Main view model for the MTD UI. This model provides read-only access to the threat
 * status model through [getThreatLiveData].
 */
class MTDMainViewModel : ViewModel() {

    private val logger = MTDPillarLogger()
    /**
     * Holds the latest report and its built threats, and is written only through postValue so that
     * executor threads can update it.
     */
    private val liveData = MutableLiveData<Pair<ThreatStatusReport, List<Threat>>>()

    // The following must be lateinit, instead of constructor injected, so that this class
    // continues to satisfy 'ViewModel()' which requires a default ctor.
    private lateinit var repository: ThreatStatusRepository
    private lateinit var messageScanner: SmsScanner
    private lateinit var builder: ThreatListBuilder
    private lateinit var featureManager: FeatureManager
    /**
     * initialize must run before any other method, onCleared included, or reading these fields
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var taskExecutor: TaskExecutor


    internal fun initialize(
            repository: ThreatStatusRepository,
            messageScanner: SmsScanner,
            builder: ThreatListBuilder,
            featureManager: FeatureManager,
            taskExecutor: TaskExecutor
    )
    {
        this.repository = repository
        this.messageScanner = messageScanner
        this.builder = builder
        this.featureManager = featureManager
        this.taskExecutor = taskExecutor

        // From here on, each repository update schedules a fetch of the reported type.
        repository.registerUpdateCallback(this::onThreatStatusChanged)
        logger.log(Log.DEBUG, TAG, "registered threat status update callback")
    }

    override fun onCleared() {
        super.onCleared()
        repository.unregisterUpdateCallback(this::onThreatStatusChanged)
        logger.log(Log.DEBUG, TAG, "unregistered threat status update callback")
    }

    /**
     * Invoked to call for reload threat status information
     */
    fun reloadThreatStatus() {
        // Forces a full refresh through the same executor path that repository updates take.
        onThreatStatusChanged(ThreatStatusType.ALL)
    }

    /**
     * Invoked to show the message activity through the message scanner.
     */
    fun showMessageActivity() {
        messageScanner.fixMessages()
    }

    /**
     * Called to see if message scanning feature needs to be shut down or brought up.
     */
    fun toggleMessageScanning(isChecked: String?, context: Context) {
        // String?.toBoolean() is true only for "true" in any letter case, so "TRUE" turns scanning
        // on, while null, "1" or "yes" take the stop branch.
        if (isChecked.toBoolean()) {
            messageScanner.activateMessageScanning(context)
        } else {
            messageScanner.stopMessageScanning()
        }
    }

    /**
     * Invoked to start the wifi protection feature activities or shut it down.
     */
    fun toggleSafeWifi(isChecked: String?, context: Context) {
        if (isChecked.toBoolean()) {
            val intent = Intent(context, SafeWifiPrimerActivity::class.java)
            // Tells the primer activity that the user started it.
            intent.putExtra("user.initiated", true)
            context.startActivity(intent)
        } else {
            // Records the user's opt-out first, then broadcasts a WIFI_SECURITY state change so
            // that local receivers can react.
            featureManager.updateUserAcceptedFeatureState(
                    FeatureType.SAFE_WIFI, FeatureStatus.USER_DISABLED
            )
            val intent = Intent("com.garrobex.mtd.ACTION_MTD_STATE_CHANGE_EVENT")
            intent.putExtra("type", "WIFI_SECURITY")
            val localBroadcastManager =
                    LocalBroadcastManager.getInstance(context.applicationContext)
            localBroadcastManager.sendBroadcast(intent)
        }
    }

    /**
     * Handles threat status changes reported by the repository.
     */
    private fun onThreatStatusChanged(type: ThreatStatusType) {
        // Uses the executor's default SERIAL type, unlike the PARALLEL fetch that
        // getThreatLiveData starts.
        taskExecutor.execute(block = { requestThreatStatusReport(type) })
        logger.log(Log.DEBUG, TAG, "handled threat status update")
    }

    private fun requestThreatStatusReport(type: ThreatStatusType = ThreatStatusType.ALL) {
        logger.log(Log.DEBUG, TAG, "requesting threat status report")
        // Wraps the repository call so that any Throwable becomes a Failure value and does not
        // escape the executor block.
        val result: Try<ThreatStatusReport> = try {
            Success(repository.getThreatStatusReport(type))
        } catch (e: Throwable) {
            Failure(e)
        }
        when (result) {
            is Success -> {
                val report = result.value
                val threats = builder.build(report)
                // postValue may be called from any thread, but when several posts land before the
                // main thread runs, only the last pair is delivered.
                liveData.postValue(Pair(report, threats))
                logger.log(Log.DEBUG, TAG, "requested threat status report")
            }
            is Failure -> {
                // A report built from defaults is posted, so observers receive a new pair and do
                // not keep showing the previous one.
                val report = ThreatStatusReport()
                val threats = builder.build(report)
                liveData.postValue(Pair(report, threats))
                logger.log(
                        Log.DEBUG, TAG,
                        "failed to request threat status report + ${result.throwable}"
                )
            }
        }
    }

    /**
     * Provides read-only access to the threat status model for general parts of the UI.
     */
    fun getThreatLiveData(): LiveData<Pair<ThreatStatusReport, List<Threat>>> {
        // Each call starts a PARALLEL fetch of all threat types and returns the same LiveData at
        // once, and the result is posted later, so repeated calls start repeated fetches.
        taskExecutor.execute(TaskExecutor.ExecutionType.PARALLEL, block = { requestThreatStatusReport() })
        return liveData
    }

    companion object {
        private const val TAG = "MTDMainViewModel"
    }
}
