/*
 * Walks the user through turning on Safe Wifi. The allow button checks device location services,
 * then the fine location permission, then background location, and enables the feature once all of
 * them pass. The later and never-again buttons store a pending or user-disabled status instead.
 * Dialogs are shown from the view model's dialog LiveData, and the companion functions send dialog
 * buttons and activity results back into these checks. Every exit runs through
 * featureControlAndClose, which saves the status, sends a local broadcast and finishes the
 * activity.
 */
package com.garrobex.ues.mtd.pillar.safewifi

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.garrobex.ues.mtd.pillar.R
import com.garrobex.ues.mtd.pillar.databinding.ActivitySafeWifiPrimerBinding
import com.garrobex.ues.mtd.pillar.feature.FeatureManager
import com.garrobex.ues.mtd.pillar.model.feature.FeatureStatus
import com.garrobex.ues.mtd.pillar.model.feature.FeatureType
import com.garrobex.ues.mtd.pillar.utility.MTDPillarLogger
import javax.inject.Inject

/**
 * Activity to collect user input to enable Safe Wifi feature.
 */
class SafeWifiPrimerActivity : InjectedActivity() {

    @Inject
    internal lateinit var featureManager: FeatureManager
    /**
     * Holds the dialog currently on screen. Each show function overwrites it, and checkDialogState
     * dismisses it and clears it.
     */
    private var alertDialog: AlertDialog? = null

    @Inject
    internal lateinit var safeWifi: SafeWifi
    /**
     * viewModels() scopes the view model to this activity, so the dialog state survives
     * configuration changes.
     */
    internal val viewModel: SafeWifiViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivitySafeWifiPrimerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        configureButtons(binding)
        // The callback is enabled when it is built, so the back gesture never finishes the
        // activity directly.
        onBackPressedDispatcher.addCallback(OnBackPressedHandler(this))
        // The activity is the lifecycle owner, so values arrive only while it is started. After
        // recreation, the new observer receives the current value and shows that dialog again.
        viewModel.dialogsLiveData.observe(this, DialogsObserver(this))
    }

    override fun onDestroy() {
        // Dismisses any dialog that is still showing before the window is torn down, so it does
        // not outlive the activity.
        checkDialogState()
        requestPermissions.unregister()
        startPermissionActivityForResult.unregister()
        startLocationSettingsForResult.unregister()
        super.onDestroy()
    }

    /**
     * These launchers are registered as field initializers because the Activity Result API
     * requires registration before the activity reaches STARTED. The two StartActivityForResult
     * launchers differ only in the number passed to their listener.
     */
    private val startPermissionActivityForResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActivityResultListener(this, 0))

    private val startLocationSettingsForResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActivityResultListener(this, 1))

    /**
     * Results arrive as a map from permission name to granted flag and are passed to
     * onPermissionResult.
     */
    private val requestPermissions =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions(), ::onPermissionResult)

    private val logger = MTDPillarLogger()

    /**
     * This is the last step of the allow flow: an existing grant enables the feature at once, and
     * otherwise the background-location explanation is requested.
     */
    private fun checkBackgroundLocationPermission() {
        if (ContextCompat.checkSelfPermission(
                applicationContext,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            enableFeatureAndClose()
        } else {
            viewModel.showBackgroundLocationDialog()
        }
    }

    private fun checkDialogState() {
        // The reference is cleared only when the dialog is showing. A dialog that was already
        // dismissed stays referenced until the next show call replaces it.
        if (alertDialog?.isShowing == true) {
            alertDialog?.dismiss()
            alertDialog = null
        }
    }

    private fun checkLocationPermission() {
        if (ContextCompat.checkSelfPermission(
                applicationContext,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            checkBackgroundLocationPermission()
        } else {
            // Fine and coarse location are requested together. Background location is requested on
            // its own later, because Android grants it only after foreground location access.
            requestPermissions.launch(
                arrayOf(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                )
            )
        }
    }

    private fun checkLocationServices() {
        if (locationServicesEnabled()) {
            checkLocationPermission()
        } else {
            viewModel.showLocationServicesDialog()
        }
    }

    /**
     * Every denied entry in the map, including coarse location, leads to the denied dialog.
     * Granted entries other than fine or background, such as coarse, do nothing.
     */
    private fun checkPermissionResult(entry: Map.Entry<String, Boolean>) {
        if (entry.value) {
            if (entry.key == Manifest.permission.ACCESS_FINE_LOCATION) {
                checkBackgroundLocationPermission()
            } else if (entry.key == Manifest.permission.ACCESS_BACKGROUND_LOCATION) {
                enableFeatureAndClose()
            }
        } else {
            viewModel.showPermissionDeniedDialog()
        }
    }

    private fun closeActivity() {
        checkDialogState()

        // The extra defaults to false, so an intent without it counts as not started by the user.
        if (!intent.getBooleanExtra(KEY_USER_INITIATED, false)) {
            // Not started by the user, so report that the UI flow has finished.
            safeWifi.onUIComplete()
        }
        finish()
    }

    private fun configureButtons(binding: ActivitySafeWifiPrimerBinding) {
        binding.run {
            // Each button gets a ViewClickListener that carries this activity and a different
            // number.
            allowButton.setOnClickListener(ViewClickListener(this@SafeWifiPrimerActivity, 0))
            laterButton.setOnClickListener(ViewClickListener(this@SafeWifiPrimerActivity, 1))
            neverAgainButton.setOnClickListener(ViewClickListener(this@SafeWifiPrimerActivity, 2))
        }
    }

    private fun disableFeatureAndClose() {
        featureControlAndClose(FeatureStatus.USER_DISABLED)
    }

    private fun enableFeatureAndClose() {
        featureControlAndClose(FeatureStatus.ENABLED)
    }

    /**
     * The order matters: the status is saved before the broadcast goes out, and the activity
     * finishes last.
     */
    private fun featureControlAndClose(status: FeatureStatus) {
        featureManager.updateUserAcceptedFeatureState(FeatureType.SAFE_WIFI, status)
        sendLocalBroadcast()
        closeActivity()
    }

    /**
     * A null value, or any other value, dismisses the current dialog but keeps the reference.
     */
    internal fun handleDialogsType(dialogs: SafeWifiViewModel.Dialogs?) {
        when (dialogs) {
            SafeWifiViewModel.Dialogs.BACKGROUND_LOCATION_DIALOG -> showBackgroundLocationInstructions()
            SafeWifiViewModel.Dialogs.LOCATION_SERVICES_DIALOG -> showLocationServicesInstructions()
            SafeWifiViewModel.Dialogs.PERMISSION_DENIED_DIALOG -> showPermissionDeniedDialog()
            else -> {
                alertDialog?.dismiss()
            }
        }
    }

    private fun locationServicesEnabled(): Boolean {
        // getSystemService(Class) may return null, and the cast would then throw.
        // isLocationEnabled needs API level 28 or higher.
        val locationManager: LocationManager =
            getSystemService(LocationManager::class.java) as LocationManager
        val isLocationServicesEnabled = locationManager.isLocationEnabled
        logger.log(Log.DEBUG, TAG, "Device Location Services Enabled: $isLocationServicesEnabled")
        return isLocationServicesEnabled
    }

    private fun pendingEnableFeatureAndClose() {
        featureControlAndClose(FeatureStatus.PENDING_ENABLED)
    }

    fun onPermissionResult(permissionsMap: Map<String, Boolean>) {
        permissionsMap.entries.forEach { entry -> checkPermissionResult(entry) }
    }

    fun requestBackgroundLocation() {
        // Requests background location by itself. The result comes back through
        // onPermissionResult, where a grant enables the feature.
        requestPermissions.launch(arrayOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION))
    }

    private fun requestLocationServices() {
        val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
        startLocationSettingsForResult.launch(intent)
    }

    private fun sendLocalBroadcast() {
        // LocalBroadcastManager delivers this only within the process, to receivers registered for
        // this exact action. The "type" extra tells them which feature changed.
        val intent = Intent("com.garrobex.mtd.ACTION_MTD_STATE_CHANGE_EVENT").apply {
            putExtra("type", "WIFI_SECURITY")
        }
        LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(intent)
        logger.log(Log.DEBUG, TAG, "Local broadcast sent")
    }

    private fun showBackgroundLocationInstructions() {
        // The previous dialog is dismissed first, so only one instructions dialog is on screen at
        // a time.
        checkDialogState()
        val alertDialogBuilder = AlertDialog.Builder(this)
        alertDialogBuilder.setMessage(getText(R.string.safe_wifi_permission_details_body))
        alertDialogBuilder.setTitle(getString(R.string.safe_wifi_permission_details_title))
        alertDialogBuilder.setPositiveButton(getString(R.string.continue_button), DialogClickListener(this, 0))
        alertDialog = alertDialogBuilder.create()
        alertDialog?.show()
    }

    private fun showLocationServicesInstructions() {
        checkDialogState()
        val alertDialogBuilder = AlertDialog.Builder(this)
        alertDialogBuilder.setMessage(getText(R.string.safe_wifi_location_services_body))
        alertDialogBuilder.setTitle(getString(R.string.safe_wifi_location_services_title))
        alertDialogBuilder.setPositiveButton(getString(R.string.continue_button), DialogClickListener(this, 1))
        alertDialog = alertDialogBuilder.create()
        alertDialog?.show()
    }

    /**
     * Unlike the two instructions dialogs, this one does not call checkDialogState first. It
     * simply replaces the stored reference.
     */
    private fun showPermissionDeniedDialog() {
        val alertDialogBuilder = AlertDialog.Builder(this)
        alertDialogBuilder.setMessage(getString(R.string.safe_wifi_permission_denied_body))
        alertDialogBuilder.setTitle(getString(R.string.safe_wifi_permission_details_title))
        alertDialogBuilder.setPositiveButton(getString(R.string.settings_button), DialogClickListener(this, 2))
        alertDialogBuilder.setNegativeButton(getString(R.string.cancel_button), DialogClickListener(this, 3))
        alertDialog = alertDialogBuilder.create()
        alertDialog?.show()
    }

    /**
     * Method to set Safe wifi feature status as Disabled.
     */
    fun disableFeature() {
        disableFeatureAndClose()
    }

    /**
     * Method to open this app's page in the system settings.
     */
    fun openSettings() {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
            // A "package" URI built from this app's package name makes the settings screen open
            // this app's details page.
            data = Uri.fromParts("package", packageName, null)
        }
        startPermissionActivityForResult.launch(intent)
    }

    companion object {
        /**
         * Intent extra read by closeActivity to decide whether safeWifi.onUIComplete is called.
         */
        const val KEY_USER_INITIATED = "user.initiated"
        private const val TAG = "SafeWifiPrimerActivity"

        /**
         * The result code is ignored. Coming back from app settings re-reads the actual permission
         * state instead.
         */
        @JvmStatic
        fun onPermissionSettingsResult(activity: SafeWifiPrimerActivity, result: ActivityResult) = activity.checkLocationPermission()

        /**
         * Coming back from the location settings screen re-runs the whole chain, starting with the
         * location services check.
         */
        @JvmStatic
        fun onLocationSettingsResult(activity: SafeWifiPrimerActivity, result: ActivityResult) = activity.checkLocationServices()

        @JvmStatic
        fun onAllowClick(activity: SafeWifiPrimerActivity, view: View) = activity.checkLocationServices()

        /**
         * Records PENDING_ENABLED and closes without asking for any permission.
         */
        @JvmStatic
        fun onLaterClick(activity: SafeWifiPrimerActivity, view: View) = activity.pendingEnableFeatureAndClose()

        @JvmStatic
        fun onNeverAgainClick(activity: SafeWifiPrimerActivity, view: View) = activity.disableFeatureAndClose()

        @JvmStatic
        fun onBackgroundLocationContinueClick(activity: SafeWifiPrimerActivity, dialog: DialogInterface, which: Int) {
            // The dialog is dismissed before the system permission prompt appears.
            dialog.dismiss()
            activity.requestBackgroundLocation()
        }

        @JvmStatic
        fun onLocationServicesContinueClick(activity: SafeWifiPrimerActivity, dialog: DialogInterface, which: Int) {
            dialog.dismiss()
            activity.requestLocationServices()
        }

        @JvmStatic
        fun onPermissionDeniedSettingsClick(activity: SafeWifiPrimerActivity, dialog: DialogInterface, which: Int) {
            dialog.dismiss()
            activity.openSettings()
        }

        @JvmStatic
        fun onPermissionDeniedCancelClick(activity: SafeWifiPrimerActivity, dialog: DialogInterface, which: Int) {
            // Cancelling the permission-denied dialog ends the flow with USER_DISABLED stored.
            dialog.dismiss()
            activity.disableFeature()
        }
    }
}
