/*
 * Asks the user for the SMS and MMS read and receive permissions and reports the outcome to the
 * scanner as a feature status. onAllowClicked checks the permissions and, if any is missing,
 * requests all of them. A full grant enables the feature. A denial goes through the view model's
 * dialog live data to show the denied dialog, whose settings button opens the app's settings page
 * and rechecks on return. Later and never again report pending or user-disabled status, and every
 * status report closes the screen.
 */
package com.garrobex.ues.mtd.pillar.smsscanner

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.activity.addCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.garrobex.ues.mtd.pillar.R
import com.garrobex.ues.mtd.pillar.databinding.ActivitySmsPermissionBinding
import com.garrobex.ues.mtd.pillar.model.feature.FeatureStatus
import javax.inject.Inject

class SmsPermissionActivity : InjectingBaseActivity() {
    @Inject
    internal lateinit var scanner: SmsScanner

    /**
     * Replaced by showPermissionDeniedDialog after checkDialogState has dismissed the one that is
     * showing.
     */
    private var alertDialog: AlertDialog? = null
    private val viewModel by viewModels<SmsPermissionViewModel>()

    /**
     * On return from settings the permissions are checked again. If one is still missing, the
     * system request launches again instead of closing.
     */
    private val startSettingsForResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            checkPermission()
        }

    /**
     * The granted-or-denied map from the system request is handed to onPermissionResult.
     */
    private val requestPermissions =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions(), ::onPermissionResult)

    /**
     * Dismisses and forgets the dialog only when it is showing. A non-null dialog that is no
     * longer showing keeps its reference.
     */
    private fun checkDialogState() {
        if (alertDialog != null) {
            if (alertDialog?.isShowing == true) {
                alertDialog?.dismiss()
                alertDialog = null
            }
        }
    }

    private fun checkPermission() {
        if (hasPermissions(REQUIRED_PERMISSIONS)) {
            enableFeatureAndClose()
        } else {
            requestPermissions.launch(REQUIRED_PERMISSIONS)
        }
    }

    private fun closeActivity() {
        checkDialogState()
        finish()
    }

    private fun configureButtons(binding: ActivitySmsPermissionBinding) {
        binding.allowButton.setOnClickListener(SmsPermissionClickListener(this, 0))
        binding.laterButton.setOnClickListener(SmsPermissionClickListener(this, 1))
        binding.neverAgainButton.setOnClickListener(SmsPermissionClickListener(this, 2))
    }

    private fun disableFeatureAndClose() {
        featureControlAndClose(FeatureStatus.USER_DISABLED)
    }

    private fun enableFeatureAndClose() {
        featureControlAndClose(FeatureStatus.ENABLED)
    }

    /**
     * The user-initiated flag comes from the launching intent and is false when the extra is
     * absent.
     */
    private fun featureControlAndClose(status: FeatureStatus) {
        scanner.processPermissionResponse(status, intent.getBooleanExtra(KEY_USER_INITIATED, false))
        closeActivity()
    }

    /**
     * Any value other than the denied dialog dismisses the current dialog but leaves the reference
     * set.
     */
    private fun handleDialogsType(dialogs: SmsPermissionViewModel.Dialogs) {
        println(dialogs)
        when (dialogs) {
            SmsPermissionViewModel.Dialogs.PERMISSION_DENIED_DIALOG -> showPermissionDeniedDialog()
            else -> alertDialog?.dismiss()
        }
    }

    /**
     * Returns false at the first permission not granted. An empty array counts as all granted.
     */
    private fun hasPermissions(permissions: Array<String>): Boolean {
        for (permission in permissions) {
            if (ContextCompat.checkSelfPermission(applicationContext, permission) != PackageManager.PERMISSION_GRANTED) {
                return false
            }
        }
        return true
    }

    private fun pendingEnableFeatureAndClose() {
        featureControlAndClose(FeatureStatus.PENDING_ENABLED)
    }

    private fun showPermissionDeniedDialog() {
        checkDialogState()
        alertDialog = AlertDialog.Builder(this)
            .setMessage(getString(R.string.safe_messaging_permission_denied_body))
            .setTitle(getString(R.string.safe_messaging_permission_details_title))
            .setPositiveButton(getString(R.string.settings_button), SmsPermissionDialogListener(this, 0))
            .setNegativeButton(getString(R.string.cancel_button), SmsPermissionDialogListener(this, 1))
            .show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = ActivitySmsPermissionBinding.inflate(layoutInflater)
        setContentView(binding.root)

        configureButtons(binding)

        // Back does not close the screen. It routes through the view model to show the denied
        // dialog, so the user still has to pick settings or cancel.
        onBackPressedDispatcher.addCallback {
            viewModel.showPermissionDeniedDialog()
        }

        viewModel.dialogsLiveData.observe(this, ::handleDialogsType)
    }

    /**
     * Dismisses a showing dialog so it does not outlive the activity, then unregisters both
     * launchers before the base class teardown.
     */
    override fun onDestroy() {
        checkDialogState()
        requestPermissions.unregister()
        startSettingsForResult.unregister()

        super.onDestroy()
    }

    /**
     * Public entry so the dialog callback can disable the feature without reaching the private
     * method.
     */
    fun disableFeature() = disableFeatureAndClose()
    /**
     * Any denied entry shows the denied dialog and stops. An empty map leaves the screen as it is,
     * because the request did not complete.
     */
    fun onPermissionResult(permissionsMap: Map<String, Boolean>) {
        if (permissionsMap.isEmpty()) {
            return
        }
        permissionsMap.values.forEach {
            if (!it) {
                viewModel.showPermissionDeniedDialog()
                return
            }
        }
        enableFeatureAndClose()
    }

    /**
     * Opens this app's details page in system settings. The result callback rechecks the
     * permissions once the user comes back.
     */
    fun openSettings() {
        startSettingsForResult.launch(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
            data = Uri.fromParts("package", packageName, null)
        })
    }

    companion object {
        const val KEY_USER_INITIATED = "user.initiated"

        /**
         * These static entry points take the activity explicitly, so code outside the instance can
         * forward clicks and dialog buttons to it.
         */
        @JvmStatic
        fun onAllowClicked(activity: SmsPermissionActivity, view: View) = activity.checkPermission()

        @JvmStatic
        fun onLaterClicked(activity: SmsPermissionActivity, view: View) = activity.pendingEnableFeatureAndClose()

        @JvmStatic
        fun onNeverAgainClicked(activity: SmsPermissionActivity, view: View) = activity.disableFeatureAndClose()

        /**
         * Both dialog handlers dismiss the dialog before acting, and neither reads the which
         * argument.
         */
        @JvmStatic
        fun openSettingsFromDialog(activity: SmsPermissionActivity, dialog: DialogInterface, which: Int) {
            dialog.dismiss()
            activity.openSettings()
        }

        @JvmStatic
        fun disableFeatureFromDialog(activity: SmsPermissionActivity, dialog: DialogInterface, which: Int) {
            dialog.dismiss()
            activity.disableFeature()
        }

        /**
         * All three must be granted for the feature to be enabled, and they are requested together
         * as one batch.
         */
        val REQUIRED_PERMISSIONS = arrayOf(
            Manifest.permission.READ_SMS,
            Manifest.permission.RECEIVE_MMS,
            Manifest.permission.RECEIVE_SMS
        )
    }
}
