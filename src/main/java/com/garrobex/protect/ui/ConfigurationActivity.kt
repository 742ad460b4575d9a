/*
 * Shows configuration settings: a selectable list of deployment environments, a debug logging
 * switch, and OK and Cancel buttons. onCreate checks the layout and preselects the environment
 * whose value equals the intent extra "deployment.environment.type". It wires the buttons to
 * ConfigurationClickListener. The switch writes straight to the view model's logger. The stored
 * logging setting is read on a background coroutine and reaches ConfigurationDataLoadedRef through
 * logEvents. The injected UESControl is given to the view model before that coroutine starts.
 */
package com.garrobex.protect.ui

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.viewModelScope
import androidx.viewbinding.ViewBindings as ViewLookup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.component.ColorResources
import app.component.HiltBaseActivity
import app.component.IdResources
import app.component.LayoutResources
import app.component.StringIds
import com.garrobex.protect.databinding.ActivityConfigurationBinding
import com.garrobex.protect.ui.viewmodel.DebugLogSettingCoroutine
import com.garrobex.protect.ui.viewmodel.LogViewModel
import com.garrobex.protect.ui.viewmodel.LoggingSettings
import com.garrobex.ues.control.UESControl
import com.google.android.material.switchmaterial.SwitchMaterial
import environment.EnvironmentAdapter
import environment.EnvironmentOption
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Activity to house the various configuration settings for the app.
 */
class ConfigurationActivity : HiltBaseActivity(4) {

    /**
     * An injected field that is first read after super.onCreate, when it is passed to the view
     * model.
     */
    @Inject
    lateinit var uesControl: UESControl
    lateinit var binding: ActivityConfigurationBinding

    //the deployment environments that can be selected
    @JvmField
    val environmentOptions = arrayListOf(
        EnvironmentOption("Staging", "Stage"),
        EnvironmentOption("Development", "Development"),
        EnvironmentOption("Production", "Production")
    )
    /**
     * Wraps environmentOptions. selectedPosition is later set from an index into that list, so the
     * adapter's positions are taken to follow the same order.
     */
    @JvmField
    val adapter: EnvironmentAdapter = EnvironmentAdapter(environmentOptions)

    /**
     * viewModels() is lazy, so the view model is created on first access inside onCreate and is
     * kept across configuration changes.
     */
    val viewModel: LogViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val bindingView = layoutInflater.inflate(LayoutResources.activity_configuration, null, false)

        //look up the required views, keeping the id of the one being checked for the error message
        var missingId = IdResources.cancel_button
        // Same pattern as elsewhere: missingId tracks the view being looked up so the exception
        // names the one that is absent. The three dividers and select_eid only have to exist.
        binding = run bind@{
            val cancelButton =
                ViewLookup.findChildViewById(bindingView, missingId) as Button? ?: return@bind null
            missingId = IdResources.constraintLayout
            if ((ViewLookup.findChildViewById(bindingView, missingId) as ConstraintLayout?) == null) return@bind null
            missingId = IdResources.debug_logging_switcher
            val debugLoggingSwitcher =
                ViewLookup.findChildViewById(bindingView, missingId) as SwitchMaterial? ?: return@bind null
            missingId = IdResources.dividerDebugOption
            if (ViewLookup.findChildViewById<View>(bindingView, missingId) == null) return@bind null
            missingId = IdResources.dividerSelectEid
            if (ViewLookup.findChildViewById<View>(bindingView, missingId) == null) return@bind null
            missingId = IdResources.dividerTop
            if (ViewLookup.findChildViewById<View>(bindingView, missingId) == null) return@bind null
            missingId = IdResources.eid_server_list_view
            val eidServerListView =
                ViewLookup.findChildViewById(bindingView, missingId) as RecyclerView? ?: return@bind null
            missingId = IdResources.ok_button
            val okButton =
                ViewLookup.findChildViewById(bindingView, missingId) as Button? ?: return@bind null
            missingId = IdResources.select_eid
            if ((ViewLookup.findChildViewById(bindingView, missingId) as TextView?) == null) return@bind null
            missingId = IdResources.toolbar
            val toolbar =
                ViewLookup.findChildViewById(bindingView, missingId) as Toolbar? ?: return@bind null
            // The root is cast to ConstraintLayout, so the layout's top-level view must be one.
            ActivityConfigurationBinding(
                bindingView as ConstraintLayout,
                cancelButton,
                debugLoggingSwitcher,
                eidServerListView,
                okButton,
                toolbar
            )
        } ?: throw NullPointerException(
            "Missing required view with ID: " + bindingView.resources.getResourceName(missingId)
        )
        setContentView(bindingView)

        //identify the option that is selected
        val currentEnv = intent.getStringExtra("deployment.environment.type")
        // Stays -1 when no option's value equals the extra. The first match ends the loop, so if
        // the extra equals the second option's value, selectedIndex becomes 1.
        var selectedIndex = -1
        for ((index, option) in environmentOptions.withIndex()) {
            if (option.value == currentEnv) {
                selectedIndex = index
                break
            }
        }

        //setup recycler adapter
        binding.eidServerListView.layoutManager = LinearLayoutManager(this)
        binding.eidServerListView.adapter = adapter
        // Set after the adapter is attached. A -1 from the search above is passed through
        // unchanged.
        adapter.selectedPosition = selectedIndex

        //set the title
        val title = getString(StringIds.configuration_options)
        binding.toolbar.title = title
        binding.toolbar.setTitleTextColor(getColor(ColorResources.text_primary_color))


        // Each toggle logs the new state and then enables or disables debug logging at once,
        // independently of the OK and Cancel buttons.
        binding.debugLoggingSwitch.setOnCheckedChangeListener { _, isChecked ->
            viewModel.logger.log(14, ConfigurationActivity::class, "Debug Log switched $isChecked")
            viewModel.logger.enableDebug(isChecked)
        }
        // The listener receives this activity with index 0 for OK and 1 for Cancel.
        binding.okButton.setOnClickListener(ConfigurationClickListener(this, 0))
        binding.cancelButton.setOnClickListener(ConfigurationClickListener(this, 1))

        //observe view model state
        val dataLoaded = ConfigurationDataLoadedRef(this)
        // Each value emitted by logEvents is cast to LoggingSettings?, so a null may reach
        // dataLoaded.
        viewModel.logEvents.observe(this) { dataLoaded(it as LoggingSettings?) }
        // Must be assigned before the coroutine on the next line starts, since that coroutine runs
        // against this view model.
        viewModel.uesControl = uesControl
        // Runs on Dispatchers.Default inside viewModelScope, so it is cancelled when the view
        // model is cleared, not when the activity is recreated.
        viewModel.viewModelScope.launch(Dispatchers.Default) { DebugLogSettingCoroutine(viewModel).execute() }
    }

    companion object {
        const val resultCode = 0
        const val classFlags = 0
    }
}
