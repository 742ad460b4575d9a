package com.garrobex.protect.ui

import android.Manifest
import android.app.NotificationManager
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.garrobex.protect.R
import com.garrobex.protect.databinding.ActivityEulaBinding
import com.garrobex.protect.ui.viewmodel.ProtectGlobalViewModel
import com.garrobex.ues.control.ConfigureCallback
import com.garrobex.ues.control.UESControl
import com.garrobex.ues.control.logger.Logger
import com.garrobex.ues.control.model.ConfigurationError
import com.garrobex.ues.control.model.ConfigurationOption
import com.garrobex.ues.control.model.EnvironmentType
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import repository.AppRepository

@AndroidEntryPoint
class EulaActivity : AppCompatActivity() {

    private val viewModel: ProtectGlobalViewModel by viewModels()

    @Inject
    lateinit var uesControl: UESControl

    @Inject
    lateinit var repository: AppRepository

    private lateinit var binding: ActivityEulaBinding

    var pageState = 0

    private var progressDialog: AlertDialog? = null

    private lateinit var eidActivityResult: ActivityResultLauncher<Intent>
    private lateinit var optionActivityResult: ActivityResultLauncher<Intent>
    private lateinit var googleResultLauncher: ActivityResultLauncher<IntentSenderRequest>

    /**
     * Captured when the activity is constructed; only eidActivityResult is registered against it.
     */
    private val registry: ActivityResultRegistry = activityResultRegistry
    private val logger = Logger.getInstance()

    /**
     * Returns true only when Play Services is available. With checkOnly true and a user-resolvable
     * error, it shows the resolution dialog, whose result arrives in googleResultLauncher.
     * Otherwise it posts an error notification and finishes the activity. Every failure returns
     * false, so callers skip configuring UES.
     */
    private fun checkGooglePlayServices(checkOnly: Boolean): Boolean {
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
                dialogView.findViewById<ProgressBar>(R.id.progressBarProgressDialog)
            val tvText =
                dialogView.findViewById<TextView>(R.id.tvTextProgressDialog)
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
     * Both callbacks only dismiss the progress dialog; the failure error and message are not shown
     * to the user.
     */
    private fun configureUes() {
        uesControl.configure(
            viewModel.configurationOption,
            object : ConfigureCallback {
                override fun onSuccess() {
                    progressDialog?.dismiss()
                }

                override fun onFailure(error: ConfigurationError, message: String) {
                    progressDialog?.dismiss()
                }
            })
        // Runs as soon as configure() returns, not after a callback, so it logs the selection even
        // if configuration later fails.
        logger.log(16, EulaActivity::class, "Selected deployment type ${viewModel.configurationOption.environmentType.value}")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityEulaBinding.inflate(layoutInflater)
        setContentView(binding.root)

        eidActivityResult = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            registry
        ) { result ->
            if (result.resultCode == RESULT_OK) {
                logger.log(
                    14,
                    EulaActivity::class,
                    "Agreed EULA and EID authentication was successful"
                )
                startActivity(Intent(this, OverviewActivity::class.java))
                finish()
            }
        }

        optionActivityResult =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                val environment = result.data
                    ?.getSerializableExtra(EnvironmentSelectionActivity.EXTRA_ENVIRONMENT) as? EnvironmentType
                // A null result (nothing selected) or the environment already in use leaves the
                // configuration untouched and skips reconfiguring.
                if (environment != null && environment != viewModel.configurationOption.environmentType) {
                    viewModel.configurationOption = ConfigurationOption.get(environment)
                    if (checkGooglePlayServices(true)) {
                        showProgressDialog()
                        configureUes()
                    }
                }
            }

        googleResultLauncher =
            registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) {
                // Passes false so a second failure after the resolution dialog finishes the
                // activity instead of reopening the dialog.
                if (checkGooglePlayServices(false)) {
                    showProgressDialog()
                    configureUes()
                }
            }

        // pageState 1 means EULA. Hiding both choice buttons means only one choice can be made per
        // activity instance.
        binding.eulaButton.setOnClickListener {
            binding.eulaButton.setTextColor(getColor(R.color.bb_protect_status_red))
            pageState = 1
            binding.reportProblem.visibility = View.GONE
            binding.iAgreeButton.visibility = View.VISIBLE
            binding.eulaButton.visibility = View.GONE
            binding.privacyButton.visibility = View.GONE
        }

        // pageState 2 means privacy policy; same button hiding as the EULA path.
        binding.privacyButton.setOnClickListener {
            binding.privacyButton.setTextColor(getColor(R.color.bb_protect_status_red))
            binding.reportProblem.visibility = View.GONE
            pageState = 2
            binding.iAgreeButton.visibility = View.VISIBLE
            binding.eulaButton.visibility = View.GONE
            binding.privacyButton.visibility = View.GONE
        }

        // With pageState 0 (no choice made yet) the agree button does nothing.
        binding.iAgreeButton.setOnClickListener {
            if (pageState == 1) {
                eidActivityResult.launch(Intent(this, ActivationActivity::class.java))
            }
            if (pageState == 2) {
                val intent = Intent(this, PrivacyPolicyActivity::class.java)
                startActivity(intent)
            }
        }

        binding.bbLogoTop.setOnClickListener {
            optionActivityResult.launch(Intent(this, EnvironmentSelectionActivity::class.java))
        }

        binding.reportProblem.setOnClickListener {
            val intent = Intent(this, ReportProblemActivity::class.java)
            intent.putExtra("isAuthenticated", false)
            startActivity(intent)
        }

        pageState = 0
        logger.log(14, EulaActivity::class, "started eula activity")
        // The view model always starts on the default environment before the first configure
        // attempt.
        viewModel.configurationOption = ConfigurationOption.get(DEFAULT_ENVIRONMENT)
        if (checkGooglePlayServices(true)) {
            showProgressDialog()
            configureUes()
        }
        // Ask for the notification permission only when notifications are off or a channel is blocked
        if (getSystemService(NotificationManager::class.java).areNotificationsEnabled() &&
            getSystemService(NotificationManager::class.java).notificationChannels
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
            // STARTED throws; the grant result is ignored.
            val requestPermissionLauncher =
                registerForActivityResult(
                    ActivityResultContracts.RequestPermission()
                ) { }
            requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        eidActivityResult.unregister()
        optionActivityResult.unregister()
    }

    private companion object {
        /**
         * Used for the first configure on every onCreate, before any environment is picked from
         * the logo.
         */
        val DEFAULT_ENVIRONMENT: EnvironmentType = EnvironmentType.Production
    }
}
