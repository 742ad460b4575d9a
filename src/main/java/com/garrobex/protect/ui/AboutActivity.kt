package com.garrobex.protect.ui

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import com.garrobex.protect.databinding.ActivityAboutBinding
import com.garrobex.protect.ui.viewmodel.AppStateViewModel
import com.garrobex.ues.control.UESControl
import com.garrobex.ues.control.logger.Logger
import com.google.android.material.button.MaterialButton
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.m0_2

/**
 * Show information about the app.
 */
@AndroidEntryPoint
class AboutActivity : AppCompatActivity() {

    @Inject
    lateinit var uesControl: UESControl
    lateinit var binding: ActivityAboutBinding
    val viewModel: AppStateViewModel by viewModels()
    var dialog: AlertDialog? = null
    val logger = Logger.getInstance()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAboutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.settingsToolbar)

        // The toolbar's back arrow behaves the same as the system back action.
        binding.settingsToolbar.setNavigationOnClickListener { onBackPressed() }
        binding.deactivate.setOnClickListener { viewModel.deactivate() }
        binding.eulaButton.setOnClickListener { viewModel.showEula() }
        binding.privacyButton.setOnClickListener { viewModel.showPrivacyPolicy() }
        binding.openSourceButton.setOnClickListener { viewModel.showOpenSourceNoticesBanner() }
        binding.uploadLogs.setOnClickListener { viewModel.uploadLogs() }
        binding.debugLoggingSwitcher.setOnCheckedChangeListener { _, isChecked ->
            viewModel.changeDebugLoggingSettings(isChecked)
        }

        /*
         * Initialize view model by listening to its data and initiating a data loading.
         */
        viewModel.events.observe(this, Observer(EventsHandler(this)))
        // These observers are bound to this activity's lifecycle. They get updates only while it
        // is started and are removed when it is destroyed.
        viewModel.dialogData.observe(this, Observer(DialogDataHandler(this)))
        viewModel.deactivated.observe(this, Observer(DeactivationHandler(this)))

        /*
         * Initialize the app viewModel.
         */
        val appStateViewModel = viewModel
        // viewModelScope survives configuration changes, so the settings load is given the
        // application context rather than this activity.
        val context = applicationContext
        // This is assigned before the listener is registered and before the settings load that
        // follows.
        appStateViewModel.uesControl = uesControl
        /*
         * Initialize the subscription for state changes.
         */
        uesControl.registerStateListener(appStateViewModel.stateListener)
        appStateViewModel.viewModelScope.launch(m0_2.a) {
            appStateViewModel.loadSettings(context)
        }
        logger.log(14, AboutActivity::class, "started about activity")
    }

    /**
     * buttonText is a string resource id and buttonTextColor is a color resource id. Any earlier
     * click listener on the button is replaced.
     */
    fun setupButton(
        button: MaterialButton,
        buttonText: Int,
        buttonTextColor: Int,
        clickListener: (View) -> Unit
    ) {
        button.visibility = View.VISIBLE
        button.setTextColor(ContextCompat.getColor(this, buttonTextColor))
        button.setText(buttonText)
        button.setOnClickListener { clickListener(it) }
    }

    fun hideDialog() {
        // This does nothing when no dialog has been assigned.
        dialog?.dismiss()
    }
}
