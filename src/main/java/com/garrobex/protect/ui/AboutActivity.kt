/*
 * Shows the about screen, wiring the toolbar and each button to a listener picked by a number and
 * letting a checkbox switch debug logging. onCreate observes the view model's settings, dialog and
 * deactivation data, hands the injected control object to the view model, registers the view
 * model's state listener and loads settings on a background dispatcher, so results reach the
 * screen through the observers. setupButton makes a button visible and sets its color, text and
 * click action. Any dialog held in the dialog field is dismissed when the activity is destroyed.
 */
package com.garrobex.protect.ui

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewModelScope
import app.component.HiltBaseActivity
import com.garrobex.protect.databinding.ActivityAboutBinding
import com.garrobex.protect.ui.viewmodel.AppSettings
import com.garrobex.protect.ui.viewmodel.AppStateViewModel
import com.garrobex.protect.ui.viewmodel.DialogData
import com.garrobex.ues.control.UESControl
import com.garrobex.ues.control.logger.Logger
import com.google.android.material.button.MaterialButton
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Show information about the app.
 */
class AboutActivity : HiltBaseActivity(1) {

    @Inject
    lateinit var uesControl: UESControl
    lateinit var binding: ActivityAboutBinding
    val viewModel: AppStateViewModel by viewModels()
    /**
     * Holds the dialog currently on screen, if any, so hideDialog can dismiss it.
     */
    var dialog: AlertDialog? = null
    val logger = Logger.getInstance()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAboutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.settingsToolbar)

        // The toolbar's back arrow closes the screen; deactivate asks first; the legal buttons
        // open their pages and upload logs opens report a problem.
        binding.settingsToolbar.setNavigationOnClickListener(AboutClickListener(this, 0))
        binding.deactivate.setOnClickListener(AboutClickListener(this, 1))
        binding.eulaButton.setOnClickListener(AboutClickListener(this, 2))
        binding.privacyButton.setOnClickListener(AboutClickListener(this, 3))
        binding.openSourceButton.setOnClickListener(AboutClickListener(this, 4))
        binding.uploadLogs.setOnClickListener(AboutClickListener(this, 5))
        // The switch goes to the view model's logger, not to this activity's logger field.
        binding.debugLogCheckBox.setOnCheckedChangeListener { _, isChecked ->
            viewModel.logger.log(14, AboutActivity::class, "Debug Log switched $isChecked")
            viewModel.logger.enableDebug(isChecked)
        }

        /*
         * Initialize view model by listening to its data and initiating a data loading.
         */
        val dataLoaded = AboutDataLoadedReference(this)
        // Observers are registered before loading starts at the end of onCreate, so they receive
        // the loaded result.
        viewModel.events.observe(this) { dataLoaded(it as AppSettings?) }
        val dialogChanged = AboutDialogChangedReference(this)
        viewModel.dialogData.observe(this) { dialogChanged(it as DialogData?) }
        val deactivated = AboutDeactivatedCallback(this)
        viewModel.deactivated.observe(this) { deactivated(it) }

        /*
         * Initialize the app viewModel.
         */
        val appStateViewModel = viewModel
        // The application context is passed because the load runs in viewModelScope, which can
        // outlive this activity.
        val context = applicationContext
        // The view model needs the control object before its state listener is registered and
        // settings are loaded.
        appStateViewModel.uesControl = uesControl
        /*
         * Initialize the subscription for state changes.
         */
        uesControl.registerStateListener(appStateViewModel.stateListener)
        appStateViewModel.viewModelScope.launch(Dispatchers.Default) {
            appStateViewModel.loadSettings(context)
        }
        logger.log(14, AboutActivity::class, "started about activity")
    }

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

    companion object {
        const val classFlags = 0
    }

    fun hideDialog() {
        // Does nothing when no dialog is held.
        dialog?.dismiss()
    }

    override fun onDestroy() {
        // The dialog is dismissed before the activity is torn down, so its window is not left
        // attached to a destroyed activity.
        hideDialog()
        super.onDestroy()
    }
}
