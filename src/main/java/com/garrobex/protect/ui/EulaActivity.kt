package com.garrobex.protect.ui

import android.Manifest
import android.app.Dialog
import android.app.NotificationManager
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import app.component.HiltBaseActivity
import com.garrobex.protect.R
import com.garrobex.protect.databinding.ActivityEulaBinding
import com.garrobex.protect.ui.viewmodel.ConfigurationViewModel
import com.garrobex.ues.control.UESControl
import com.garrobex.ues.control.logger.Logger
import com.garrobex.ues.control.model.ConfigurationOption
import com.garrobex.ues.control.model.EnvironmentType
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import javax.inject.Inject
import platform.ComponentSwitcher

class EulaActivity : HiltBaseActivity(6) {

    @JvmField
    val viewModel = viewModels<ConfigurationViewModel>()

    @Inject
    lateinit var uesControl: UESControl

    @Inject
    lateinit var platformHelper: ComponentSwitcher

    lateinit var binding: ActivityEulaBinding

    var pageState = 0

    var state = 0

    @JvmField
    var tapCount = 0

    @JvmField
    var noNetworkDialog: Dialog? = null

    var progressDialog: AlertDialog? = null

    lateinit var eidActivityResult: ActivityResultLauncher<Intent>
    lateinit var optionActivityResult: ActivityResultLauncher<Intent>
    private lateinit var googleResultLauncher: ActivityResultLauncher<IntentSenderRequest>

    /**
     * Captured when the activity is constructed; only eidActivityResult is registered against it.
     */
    private val registry: ActivityResultRegistry = activityResultRegistry
    val logger = Logger.getInstance()

    /**
     * Returns true only when Play Services is available. With checkOnly true and a user-resolvable
     * error, it shows the resolution dialog, whose result arrives in googleResultLauncher.
     * Otherwise it posts an error notification and finishes the activity. Every failure returns
     * false, so callers skip configuring UES.
     */
    fun checkGooglePlayServices(checkOnly: Boolean): Boolean {
        val googleApiAvailability = GoogleApiAvailability.getInstance()
        val status = googleApiAvailability.isGooglePlayServicesAvailable(this)
        if (status != ConnectionResult.SUCCESS) {
            if (checkOnly && googleApiAvailability.isUserResolvableError(status)) {
                googleApiAvailability.showErrorDialogFragment(
                    this,
                    status,
                    googleResultLauncher,
                    null
                )
            } else {
                googleApiAvailability.showErrorNotification(this, status)
                logger.log(14, EulaActivity::class, "Exiting: Google Play Services unavailable")
                finish()
            }
            return false
        }
        return true
    }

    fun showProgressDialog() {
        // Builds a dialog only when none is showing, so repeated configure attempts (start,
        // environment change, Play Services retry) never stack dialogs.
        if (progressDialog == null || !progressDialog!!.isShowing) {
            val layoutInflater = LayoutInflater.from(this)
            val dialogView = layoutInflater.inflate(R.layout.dialog_progress, null, false)
            val progressBar =
                dialogView.findViewById<ProgressBar>(R.id.progressBarProgressDialog)!!
            val tvText =
                dialogView.findViewById<TextView>(R.id.tvTextProgressDialog)!!
            tvText.setText(R.string.wait_while_configure_ues_services_message)
            progressBar.isIndeterminate = true
            progressDialog = AlertDialog.Builder(this, R.style.DefaultDialogTheme)
                .setView(dialogView)
                .setCancelable(false)
                .setTitle(R.string.please_wait)
                .show()
        }
    }

    /**
     * The status arrives in EulaConfigurationStatusReference, which enables the accept button only
     * when configuration succeeded.
     */
    fun configureUes() {
        uesControl.configure(viewModel.value.configurationOption, EulaConfigurationStatusReference(this))
        // Runs as soon as configure() returns, not after a callback, so it logs the selection even
        // if configuration later fails.
        logger.log(16, EulaActivity::class, "Selected deployment type ${viewModel.value.configurationOption.environmentType.value}")
    }

    /**
     * Runs on the UI thread with the configure status: enables the accept button on success and
     * closes the progress dialog.
     */
    fun onConfigurationStatus(configured: Boolean) {
        if (configured) {
            logger.log(14, EulaActivity::class, "Configuration is completed.")
        } else {
            logger.log(12, EulaActivity::class, "Failed to configure ues.")
        }
        binding.acceptButton.setEnabled(configured)
        // The dialog is cancelled and dropped only while it is showing.
        if (progressDialog?.isShowing == true) {
            progressDialog?.cancel()
            progressDialog = null
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityEulaBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The configuration screen's environment choice, the activation options' outcome and
        // the Play Services resolution each come back through EulaActivityResultCallback.
        eidActivityResult = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            registry,
            EulaActivityResultCallback(this, 0)::onActivityResult
        )

        optionActivityResult = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            EulaActivityResultCallback(this, 1)::onActivityResult
        )

        googleResultLauncher = registerForActivityResult(
            ActivityResultContracts.StartIntentSenderForResult(),
            EulaActivityResultCallback(this, 2)::onActivityResult
        )

        // EULA and privacy open their pages, accept goes on to the activation options, seven taps
        // on the logo open the configuration, and report problem opens its screen.
        binding.eulaButton.setOnClickListener(EulaClickListener(this, 0))
        binding.privacyButton.setOnClickListener(EulaClickListener(this, 1))
        binding.acceptButton.setOnClickListener(EulaClickListener(this, 2))
        binding.bbLogoTop.setOnClickListener(EulaClickListener(this, 3))
        binding.reportProblem.setOnClickListener(EulaClickListener(this, 4))

        pageState = 0
        logger.log(14, EulaActivity::class, "started eula activity")
        // A new view model starts on the default environment before the first configure
        // attempt; one retained across a configuration change keeps its environment.
        if (lastNonConfigurationInstance == null) {
            viewModel.value.configurationOption = ConfigurationOption.get(defaultEnvironment)
        }
        if (checkGooglePlayServices(true)) {
            showProgressDialog()
            configureUes()
        }
        // Ask for the notification permission only when notifications are off or a channel is blocked
        if (getSystemService(NotificationManager::class.java)!!.areNotificationsEnabled() &&
            getSystemService(NotificationManager::class.java)!!.notificationChannels
                .none { it.importance == NotificationManager.IMPORTANCE_NONE }
        ) {
            // Everything below runs only when notifications are off or some channel is blocked.
            return
        }
        // POST_NOTIFICATIONS is a runtime permission only from API 33 (TIRAMISU); older versions
        // skip the request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            ContextCompat.checkSelfPermission(applicationContext, Manifest.permission.POST_NOTIFICATIONS)
            == PackageManager.PERMISSION_DENIED
        ) {
            // Registered inside onCreate because registering a launcher after the activity is
            // STARTED throws; the grant result is only logged.
            val requestPermissionLauncher =
                registerForActivityResult(
                    ActivityResultContracts.RequestPermission(),
                    EulaActivityResultCallback(this, 3)::onActivityResult
                )
            requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
        }
    }

    override fun onDestroy() {
        progressDialog?.dismiss()
        super.onDestroy()
        eidActivityResult.unregister()
        optionActivityResult.unregister()
    }

    companion object {
        /**
         * Used for the first configure on a new view model, before any environment is picked from
         * the logo.
         */
        @JvmField
        val defaultEnvironment: EnvironmentType = EnvironmentType.Production
    }
}
