/*
 * Guides the user through two system exemptions: first from battery optimization, then from
 * unused-app restrictions (hibernation). The buttons and back press ask the view model for a
 * dialog; dialogsLiveData feeds that request to handleDialogsType. Before showing a dialog,
 * handleDialogsType re-checks the live exemption state, and shows the dialog only when the
 * exemption is still missing. Dialog buttons launch system settings screens, and each return from
 * them re-reads the state to decide the next dialog. Every exit goes through
 * featureControlAndClose, which stores a FeatureStatus, sends a local broadcast and finishes. At
 * most one dialog is tracked at a time, in alertDialog.
 */
package com.garrobex.ues.mtd.pillar.system

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.PowerManager
import android.provider.Settings
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.activity.addCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.content.IntentCompat
import androidx.core.content.PackageManagerCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.garrobex.ues.mtd.pillar.R
import com.garrobex.ues.mtd.pillar.databinding.ActivityBackgroundSettingsBinding
import com.garrobex.ues.mtd.pillar.feature.FeatureManager
import com.garrobex.ues.mtd.pillar.model.feature.FeatureStatus
import com.garrobex.ues.mtd.pillar.model.feature.FeatureType
import com.garrobex.ues.mtd.pillar.platform.PlatformAdaptor
import com.garrobex.ues.mtd.pillar.system.BackgroundSettingsViewModel.Dialogs
import com.garrobex.ues.mtd.pillar.utility.MTDPillarLogger

/**
 * Activity used to guide the user through:
 * - battery optimization
 * - app hibernation (unused app restrictions)
 */
class BackgroundSettingsActivity : BaseInjectedActivity() {
    internal val logger = MTDPillarLogger()
    /**
     * Must be assigned before any button, dialog or back-press path ends in
     * featureControlAndClose; a lateinit read before assignment throws.
     */
    internal lateinit var featureManager: FeatureManager
    internal val viewModel by viewModels<BackgroundSettingsViewModel>()
    /**
     * Only read in closeActivity, and only when the activity was not started with
     * KEY_USER_INITIATED set to true.
     */
    lateinit var backgroundSettings: BackgroundSettings
    private lateinit var binding: ActivityBackgroundSettingsBinding

    /**
     * Read on every exemption check for the Chromebook and work-profile cases.
     */
    internal lateinit var platformAdaptor: PlatformAdaptor
    /**
     * Holds the dialog currently shown so that the next dialog, closing the activity or destroying
     * it can dismiss it first.
     */
    private var alertDialog: AlertDialog? = null
    /**
     * Created in the field initializer because result launchers have to be registered before the
     * activity reaches the started state; the same ordering holds for the battery launcher below.
     */
    private val startSettingsForHibernationResult: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActivityResultHandler(this, 0))

    private val startSettingsForBatteryOptimizationResult: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActivityResultHandler(this, 1))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityBackgroundSettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        configureButtons(binding)

        // The back press is replaced by the same state check the dialogs use, so leaving this
        // screen either records ENABLED or shows a denied dialog instead of just finishing.
        onBackPressedDispatcher.addCallback {
            handleBackPressed()
        }
        // Bound to this activity's lifecycle, so dialog requests are only handled while the
        // activity is at least started.
        viewModel.dialogsLiveData.observe(this) { dialogs ->
            handleDialogsType(dialogs)
        }
    }

    /**
     * Dismissing a dialog that is still showing keeps it from outliving the activity's window; the
     * launchers are unregistered before the superclass tears the activity down.
     */
    override fun onDestroy() {
        checkDialogState()
        startSettingsForHibernationResult.unregister()
        startSettingsForBatteryOptimizationResult.unregister()
        super.onDestroy()
    }

    /**
     * Shared exit path: any open dialog is dismissed before finish().
     */
    internal fun closeActivity() {
        checkDialogState()
        // A missing extra counts as false, so onUIComplete is called unless the caller explicitly
        // marked the start as user-initiated.
        if (!intent.getBooleanExtra(KEY_USER_INITIATED, false)) {
            backgroundSettings.onUIComplete()
        }
        finish()
    }

    /**
     * Check and dismiss dialog if showing.
     */
    private fun checkDialogState() {
        val currentDialog = alertDialog
        // The reference is cleared only for a showing dialog; one closed by its own button stays
        // referenced until the next dialog replaces it.
        if (currentDialog?.isShowing == true) {
            currentDialog.dismiss()
            alertDialog = null
        }
    }

    private fun configureButtons(binding: ActivityBackgroundSettingsBinding) {
        binding.allowButton.setOnClickListener(ViewClickListener(this, 0))
        binding.laterButton.setOnClickListener(ViewClickListener(this, 1))
        binding.neverAgainButton.setOnClickListener(ViewClickListener(this, 2))
    }

    private fun createCustomTitle(titleId: Int): View {
        // Passing the root with attachToRoot false supplies layout parameters without adding the
        // title to the activity's own layout.
        val customTitle = layoutInflater.inflate(R.layout.dialog_title, binding.root, false) as View
        customTitle.requireViewById<TextView>(R.id.titleText).text = getString(titleId)
        return customTitle
    }

    /**
     * Obtain the hibernation exemption status for this app and handle the result.
     */
    private fun executeWithHibernationExemptionState(block: (BackgroundExecutionState) -> Unit){
        // The status arrives asynchronously as a future; nothing is decided until it completes.
        val future = PackageManagerCompat.getUnusedAppRestrictionsStatus(this)
        // The listener runs on the main executor, so future.get() returns a finished result and
        // the block can show dialogs or finish the activity on the UI thread.
        future.addListener(
            {
                onHibernationStateSettingResult(future.get(), block)
            },
            ContextCompat.getMainExecutor(this)
        )
    }

    /**
     * The status is stored before the broadcast goes out, and both happen before the activity
     * finishes. Allow ends in ENABLED, Later in PENDING_ENABLED, and Never again in USER_DISABLED.
     */
    internal fun featureControlAndClose(featureStatus: FeatureStatus) {
        featureManager.updateUserAcceptedFeatureState(
            FeatureType.BACKGROUND_APP_SETTINGS,
            featureStatus
        )
        sendLocalBroadcast()
        closeActivity()
    }

    internal fun grantedExemptionAndClose() {
        featureControlAndClose(featureStatus = FeatureStatus.ENABLED)
    }

    internal fun handleBackPressed() {
        // Battery exemption is checked synchronously first; hibernation is consulted only once it
        // holds.
        if (!isBatteryExemptionSet()) {
            viewModel.showBatteryOptExemptionDeniedDialog()
        } else {
            executeWithHibernationExemptionState { state ->
                if (state == BackgroundExecutionState.ALLOWED) {
                    grantedExemptionAndClose()
                } else {
                    showHibernationExemptionDeniedDialog()
                }
            }
        }
    }

    /**
     * A null request or any value not listed falls to the else branch. There the result is null
     * when no dialog is tracked.
     */
    internal fun handleDialogsType(type: Dialogs?): Unit? {
        return when (type) {
            Dialogs.BATTERY_OPT_EXEMPTION_INSTRUCTIONS_DIALOG -> {
                // When both exemptions already hold, for example after the user granted them
                // outside this flow, the flow records ENABLED and closes without showing
                // instructions.
                executeWithHibernationExemptionState { state ->
                    if (isBatteryExemptionSet() && state == BackgroundExecutionState.ALLOWED) {
                        grantedExemptionAndClose()
                    } else {
                        showBatteryOptExemptionInstructionsDialog()
                    }
                }
            }

            Dialogs.BATTERY_OPT_EXEMPTION_DENIED_DIALOG -> {
                showBatteryOptExemptionDeniedDialog()
            }

            Dialogs.HIBERNATION_EXEMPTION_INSTRUCTIONS_DIALOG -> {
                executeWithHibernationExemptionState { state ->
                    if (state == BackgroundExecutionState.ALLOWED) {
                        grantedExemptionAndClose()
                    } else {
                        showHibernationExemptionInstructionsDialog()
                    }
                }
            }

            Dialogs.HIBERNATION_EXEMPTION_DENIED_DIALOG -> {
                showHibernationExemptionDeniedDialog()
            }

            else -> {
                // This dismisses but keeps the reference; checkDialogState later skips it because
                // it is no longer showing.
                alertDialog?.dismiss()
            }
        }
    }

    /**
     * Returns true if the app is set to be not optimized for battery.
     */
    internal fun isBatteryExemptionSet(): Boolean {
        // On a Chromebook this is always true, whatever the power manager reports, so the battery
        // step is treated as done.
        return (getSystemService(Context.POWER_SERVICE) as PowerManager)
            .isIgnoringBatteryOptimizations(this.packageName) || platformAdaptor.isChromebook()
    }

    /**
     * The result code from settings is ignored; the exemption is read again from the power
     * manager. Granted moves on to the hibernation step, otherwise the denied dialog is requested.
     */
    private fun onBatteryOptimizationResult() {
        if (isBatteryExemptionSet()) {
            viewModel.showHibernationExemptionInstructionsDialog()
        } else {
            viewModel.showBatteryOptExemptionDeniedDialog()
        }
    }

    /**
     * UNKNOWN, which covers a status error, ends the flow as PENDING_ENABLED instead of showing a
     * denied dialog.
     */
    internal fun onHibernationExemptionResult() {
        executeWithHibernationExemptionState { state ->
            when (state) {
                BackgroundExecutionState.UNKNOWN -> pendingGrantExemptionAndClose()
                BackgroundExecutionState.RESTRICTED -> showHibernationExemptionDeniedDialog()
                BackgroundExecutionState.ALLOWED -> grantedExemptionAndClose()
            }
        }
    }
    /**
     * Update the background execution state callback.
     *
     * @param result - The unused app restrictions status for the app
     *                  0 - Error
     *                  1, 2 - Restrictions not available or disabled
     *                  3, 4, 5 - Restrictions enabled
     */
    private fun onHibernationStateSettingResult(result: Int, block: (BackgroundExecutionState) -> Unit) {
        // Starts as UNKNOWN so codes 0 and any unlisted value, for example 6, reach the block as
        // UNKNOWN. Code 0 also logs a warning; unlisted codes do not. Code 2 gives ALLOWED. Code 4
        // outside a work profile gives RESTRICTED.
        var state: BackgroundExecutionState = BackgroundExecutionState.UNKNOWN
        when (result){
            0 -> logger.log(Log.WARN, TAG, "Error accessing hibernation restriction status")
            1,2 -> state = BackgroundExecutionState.ALLOWED
            3,4,5 -> {
                // With restrictions enabled, only a work profile app that is not
                // whitelisted from auto revoke is treated as allowed.
                state = if (platformAdaptor.isWorkProfile() && !packageManager.isAutoRevokeWhitelisted) {
                    BackgroundExecutionState.ALLOWED
                } else {
                    BackgroundExecutionState.RESTRICTED
                }
            }
        }
        // The block runs exactly once per status query, whichever branch was taken.
        block(state)
    }

    internal fun pendingGrantExemptionAndClose() {
        featureControlAndClose(featureStatus = FeatureStatus.PENDING_ENABLED)
    }

    private fun removedExemptionAndClose() {
        featureControlAndClose(featureStatus = FeatureStatus.USER_DISABLED)
    }

    /**
     * Send local broadcast so that the flow change is processed by the main activity
     */
    internal fun sendLocalBroadcast() {
        // The action and extras here are what a receiver has to match; LocalBroadcastManager
        // delivers only within this app's process.
        val intent = Intent("com.garrobex.mtd.ACTION_MTD_STATE_CHANGE_EVENT")
        intent.putExtra("type", "WIFI_SECURITY")
        LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(intent)
        logger.log(Log.DEBUG, TAG, "Local broadcast sent")
    }

    /**
     * The denied variant offers Settings and Cancel; the instructions variant below offers only
     * Continue.
     */
    private fun showBatteryOptExemptionDeniedDialog() {
        checkDialogState()
        val builder = AlertDialog.Builder(this)
        builder.setMessage(getText(R.string.background_exemption_battery_opt_dialog_body))
        builder.setCustomTitle(createCustomTitle(R.string.background_exemption_details_title_battery_optimization))
        builder.setPositiveButton(getString(R.string.settings_button), DialogClickListener(this, 1))
        builder.setNegativeButton(getString(R.string.cancel_button), DialogClickListener(this, 2))
        alertDialog = builder.show()
    }

    internal fun showBatteryOptExemptionInstructionsDialog() {
        checkDialogState()
        val builder = AlertDialog.Builder(this)
        builder.setMessage(getText(R.string.background_exemption_battery_opt_dialog_body))
        builder.setCustomTitle(createCustomTitle(R.string.background_exemption_details_title_battery_optimization))
        // No negative button is set, so this dialog offers only one button.
        builder.setPositiveButton(getString(R.string.continue_button), DialogClickListener(this, 0))
        alertDialog = builder.show()
    }

    private fun showHibernationExemptionDeniedDialog() {
        checkDialogState()
        val builder = AlertDialog.Builder(this)
        builder.setMessage(getString(R.string.background_exemption_hibernation_dialog_body))
        builder.setCustomTitle(createCustomTitle(R.string.background_exemption_details_title_hibernation))
        builder.setPositiveButton(getString(R.string.settings_button), DialogClickListener(this, 4))
        builder.setNegativeButton(getString(R.string.cancel_button), DialogClickListener(this, 5))
        alertDialog = builder.show()
    }

    internal fun showHibernationExemptionInstructionsDialog() {
        checkDialogState()
        val builder = AlertDialog.Builder(this)
        builder.setMessage(getString(R.string.background_exemption_hibernation_dialog_body))
        builder.setCustomTitle(createCustomTitle(R.string.background_exemption_details_title_hibernation))
        builder.setPositiveButton(getString(R.string.continue_button), DialogClickListener(this, 3))
        alertDialog = builder.show()
    }

    /**
     * Entry point for the Never again button and the hibernation denied dialog's cancel action;
     * the status is recorded as USER_DISABLED.
     */
    fun disableFeature(){
        removedExemptionAndClose()
    }

    /**
     * Opens the settings screen where the user can manage the unused app restrictions of this app.
     */
    fun openAppSettingsForHibernation(){
        // The compat helper builds the platform-appropriate intent for this package's
        // unused-app-restrictions setting.
        val intentAppSettings: Intent =
            IntentCompat.createManageUnusedAppRestrictionsIntent(this, this.packageName)

        startSettingsForHibernationResult.launch(
            intentAppSettings
        )
    }

    /**
     * Opens the system list of battery optimization settings, not a request dialog for this
     * package, so the outcome is known only from the re-check on return.
     */
    fun openBatteryOptimizationSettings() {
        val intentBatteryOptimizationSettings: Intent =
            Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS)
        startSettingsForBatteryOptimizationResult.launch(
            intentBatteryOptimizationSettings
        )
    }

    companion object {
        internal const val TAG: String = "BackgroundSettingsActivity"

        /**
         * Intent key added when starting the activity if the user has decided to
         * open the dialog from within the Activity.
         */
        const val KEY_USER_INITIATED = "user.initiated"

        /**
         * Static handlers take the activity as their first argument; their result, view and which
         * parameters are not read.
         */
        @JvmStatic
        fun onHibernationActivityResult(activity: BackgroundSettingsActivity, result: ActivityResult) =
            activity.onHibernationExemptionResult()

        @JvmStatic
        fun onBatteryOptimizationActivityResult(activity: BackgroundSettingsActivity, result: ActivityResult) =
            activity.onBatteryOptimizationResult()

        /**
         * Allow starts the flow at the battery step by way of the view model, so the observer
         * performs the already-granted check.
         */
        @JvmStatic
        fun onAllowButtonClick(activity: BackgroundSettingsActivity, view: View) =
            activity.viewModel.showBatteryOptExemptionInstructionsDialog()

        @JvmStatic
        fun onLaterButtonClick(activity: BackgroundSettingsActivity, view: View) = activity.pendingGrantExemptionAndClose()

        @JvmStatic
        fun onNeverAgainButtonClick(activity: BackgroundSettingsActivity, view: View) = activity.disableFeature()

        @JvmStatic
        fun onBatteryInstructionsContinueClick(activity: BackgroundSettingsActivity, dialog: DialogInterface, which: Int) {
            dialog.dismiss()
            activity.openBatteryOptimizationSettings()
        }

        @JvmStatic
        fun onBatteryDeniedSettingsClick(activity: BackgroundSettingsActivity, dialog: DialogInterface, which: Int) {
            dialog.dismiss()
            activity.openBatteryOptimizationSettings()
        }

        /**
         * Moves on to the hibernation instructions without re-checking the battery exemption.
         */
        @JvmStatic
        fun onBatteryDeniedRetryClick(activity: BackgroundSettingsActivity, dialog: DialogInterface, which: Int) {
            dialog.dismiss()
            activity.viewModel.showHibernationExemptionInstructionsDialog()
        }

        @JvmStatic
        fun onHibernationInstructionsContinueClick(activity: BackgroundSettingsActivity, dialog: DialogInterface, which: Int) {
            dialog.dismiss()
            activity.openAppSettingsForHibernation()
        }

        @JvmStatic
        fun onHibernationDeniedSettingsClick(activity: BackgroundSettingsActivity, dialog: DialogInterface, which: Int) {
            dialog.dismiss()
            activity.openAppSettingsForHibernation()
        }

        /**
         * The dialog is dismissed before disableFeature, which also runs checkDialogState and
         * finishes.
         */
        @JvmStatic
        fun onHibernationDeniedDisableClick(activity: BackgroundSettingsActivity, dialog: DialogInterface, which: Int) {
            dialog.dismiss()
            activity.disableFeature()
        }
    }
}
