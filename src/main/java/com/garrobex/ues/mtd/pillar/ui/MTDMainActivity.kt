package com.garrobex.ues.mtd.pillar.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.ActionBar
import androidx.recyclerview.widget.LinearLayoutManager
import com.garrobex.ues.mtd.pillar.R
import com.garrobex.ues.mtd.pillar.control.MtdControl
import com.garrobex.ues.mtd.pillar.databinding.MtdMainLayoutBinding
import com.garrobex.ues.mtd.pillar.feature.FeatureManager
import com.garrobex.ues.mtd.pillar.knox.KnoxPermissionActivity
import com.garrobex.ues.mtd.pillar.model.MtdControlStateModel
import com.garrobex.ues.mtd.pillar.model.ThreatStatusReport
import com.garrobex.ues.mtd.pillar.model.feature.FeatureStatus
import com.garrobex.ues.mtd.pillar.model.feature.FeatureType
import com.garrobex.ues.mtd.pillar.repository.ThreatStatusRepository
import com.garrobex.ues.mtd.pillar.smsscanner.SmsScanner
import com.garrobex.ues.mtd.pillar.system.BackgroundSettingsActivity
import com.garrobex.ues.mtd.pillar.ui.utility.StringUtilityKt.getLastCheckString
import com.garrobex.ues.mtd.pillar.ui.widget.AbstractThreat
import com.garrobex.ues.mtd.pillar.ui.widget.Threat
import com.garrobex.ues.mtd.pillar.ui.widget.ThreatAdapter
import com.garrobex.ues.mtd.pillar.ui.widget.ThreatListBuilder
import com.garrobex.ues.mtd.pillar.ui.widget.ThreatListTransferHandler
import com.garrobex.ues.mtd.pillar.utility.MTDPillarLogger
import com.garrobex.ues.mtd.pillar.utility.TaskExecutor
import com.garrobex.ues.mtd.pillar.viewmodel.MTDMainViewModel
import java.util.Timer
import java.util.TimerTask

/**
 * Activity that shows the current MTD threat list.
 */
class MTDMainActivity : InjectableActivity(),
    MtdControlStateModel.MtdControlStateListener {
    private var updateTimer: Timer? = null

    private lateinit var binding: MtdMainLayoutBinding

    internal lateinit var controlStateModel: MtdControlStateModel

    internal lateinit var featureManager: FeatureManager

    internal lateinit var smsScanner: SmsScanner

    internal lateinit var taskExecutor: TaskExecutor

    internal lateinit var threatListBuilder: ThreatListBuilder

    internal lateinit var threatStatusRepository: ThreatStatusRepository

    private val threats = ArrayList<AbstractThreat>()
    private lateinit var threatAdapter: ThreatAdapter
    internal val viewModel: MTDMainViewModel by viewModels()

    private val transferHandler = ThreatListTransferHandler()

    internal val logger = MTDPillarLogger()

    /**
     * @param savedInstanceState If the activity is being re-initialized after
     * previously being shut down then this Bundle contains the data it most
     * recently supplied in onSaveInstanceState(Bundle). Note: Otherwise it is null.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = MtdMainLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.let { configureActionBar(it) }

        // The injected fields must already be assigned here, since reading an unset lateinit field
        // throws. The view model is set up before observeViewModel so the observed data has its
        // sources.
        viewModel.initialize(
            threatStatusRepository,
            smsScanner,
            threatListBuilder,
            featureManager,
            taskExecutor
        )

        observeViewModel()

        // The timer runs on its own background thread. The first run comes after UPDATE_DELAY,
        // then one every UPDATE_DELAY (30000 ms, so every 30 s) until onDestroy cancels it.
        val task = ThreatStatusReloadTask(this)
        updateTimer = Timer()
        updateTimer?.scheduleAtFixedRate(object : TimerTask() {
            override fun run() {
                task(this)
            }
        }, UPDATE_DELAY, UPDATE_DELAY)

        // The adapter shares the threats list instead of copying it, which is why
        // configureThreatList changes that list in place.
        threatAdapter = ThreatAdapter(
            threats,
            resources.getDimension(R.dimen.corner_radius_size),
        )

        // This must come before the adapter is attached to the RecyclerView. RecyclerView refuses
        // a change to stable ids once the adapter has observers.
        threatAdapter.setHasStableIds(true)
        threatAdapter.setActionCallback(MainActivityThreatActionHandler(this))

        showHideBackgroundSettingsBand()

        binding.threatList.layoutManager = LinearLayoutManager(this)
        binding.threatList.adapter = threatAdapter
        // The listener is registered last, once the views and adapter exist, and onDestroy removes
        // it.
        controlStateModel.registerMtdControlStateListener(this)

        logger.log(Log.INFO, "MTDMainActivity", "started MTD main activity")
    }

    /**
     * Set the icons and text for the action bar.
     */
    private fun configureActionBar(bar: ActionBar) {
        supportActionBar?.title = getString(R.string.device_health_activity_title)
        bar.setDisplayShowTitleEnabled(true)
        bar.setDisplayShowCustomEnabled(false)
        bar.setDisplayHomeAsUpEnabled(true)
    }

    /**
     * Updates that user interface with the results of the threat list.
     *
     * @param report current threat status report instance
     * @param items input items for the threat list.
     */
    @SuppressLint("NotifyDataSetChanged")
    internal fun configureThreatList(report: ThreatStatusReport, items: List<Threat>) {
        // The transfer reads the old list, so it has to run before the clear. The list is refilled
        // in place because the adapter holds this same instance.
        val updated = transferHandler.transfer(threats, items)
        threats.clear()
        threats.addAll(updated)
        threatAdapter.notifyDataSetChanged()

        binding.progressBar.visibility = View.GONE
        binding.threatList.visibility = View.VISIBLE

        // Update the last time threat items were checked
        binding.lastCheckTime.text = getLastCheckString(this, report.evaluatedTime)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops the timer thread from firing reloads after the activity is gone.
        updateTimer?.cancel()
        controlStateModel.unregisterMtdControlStateListener(this)
    }

    /**
     * @param newState reported control state of MTD.
     */
    override fun mtdControlStateChanged(newState: MtdControl.MtdControlState) {
        if (newState == MtdControl.MtdControlState.DISABLED) {
            // The listener may be called off the main thread, so finish is posted to the UI
            // thread. Only DISABLED closes the screen; other states are ignored.
            runOnUiThread {
                // Take the current activity off the stack.
                finish()
            }
        }
    }

    /**
     * Launches the Knox attestation activity.
     */
    internal fun enableKnoxAttestation() {
        val intent = Intent(this, KnoxPermissionActivity::class.java)
        intent.putExtra("user.initiated", true)
        startActivity(intent)
    }

    /**
     * Whenever we return to the activity refresh the current status of the features.
     */
    override fun onResume() {
        super.onResume()
        // The status is checked again on each resume, because the user may come back from the
        // background settings screen. Once hidden, the band is never shown again here.
        showHideBackgroundSettingsBand()
    }

    /**
     * Hook up the view model to the user interface.
     */
    private fun observeViewModel() {
        // The observer is tied to this activity's lifecycle, so it gets updates only while started
        // and is removed on destroy.
        viewModel.getThreatLiveData().observe(this,
            ThreatListConfigLambda(this))
    }

    /**
     * Launch the Android settings activity for the particular application package.
     *
     * @param appPackage package name to launch Android Settings.
     */
    internal fun showAppInfoSetting(appPackage: String?) {
        val action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        // This builds a URI of the form "package:<appPackage>", which the app details screen
        // expects.
        val uri = Uri.fromParts(PACKAGE_SCHEME, appPackage, null)
        val intent = Intent(action, uri)
        startActivity(intent)
    }

    /**
     * Make sure the back button handles popping of the activity stack.
     */
    override fun onSupportNavigateUp(): Boolean {
        // The up arrow is routed through the back dispatcher, so it behaves like the back button.
        onBackPressedDispatcher.onBackPressed()
        return true
    }

    /**
     * If background app settings are not enabled allow the user to open the
     * background settings activity, otherwise hide the band.
     */
    private fun showHideBackgroundSettingsBand() {
        // If the feature is not enabled then hook up the allow access link.
        if (featureManager.getFeatureStatus(FeatureType.BACKGROUND_APP_SETTINGS) !=
            FeatureStatus.ENABLED) {
            binding.allowLink.setOnClickListener {
                val intent = Intent(this, BackgroundSettingsActivity::class.java)
                intent.putExtra("user.initiated", true)
                startActivity(intent)
            }
        } else {
            binding.backgroundSettings.visibility = View.GONE
        }
    }

    private companion object {
        private const val PACKAGE_SCHEME = "package"
        private const val UPDATE_DELAY = 30000L
    }
}
