package com.garrobex.protect.ui

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.viewModelScope
import com.garrobex.protect.R
import com.garrobex.protect.databinding.ActivityOverviewBinding
import com.garrobex.protect.receiver.CheckStateReceiver
import com.garrobex.protect.ui.viewmodel.OverviewViewModel
import com.garrobex.ues.control.UESControl
import com.garrobex.ues.control.logger.Logger
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import messaging.MessageBroker
import services.ServiceRepository
import services.ServiceName

@AndroidEntryPoint
class OverviewActivity : AppCompatActivity() {

    private lateinit var binding: ActivityOverviewBinding

    private val viewModel: OverviewViewModel by viewModels()

    @Inject
    lateinit var uesControl: UESControl

    @Inject
    lateinit var uesMessaging: MessageBroker

    @Inject
    lateinit var serviceRepository: ServiceRepository

    private val logger = Logger.getInstance()

    /**
     * CLEAR_TASK with NEW_TASK makes the EULA screen the root of a fresh task; finishAffinity also
     * closes the activities of this task.
     */
    private fun restartToEula() {

        val intent = Intent(this, EulaActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
        finishAffinity()
        logger.log(14, OverviewActivity::class, "received wiped event")
    }

    private fun refreshStatus() {
        val model = viewModel
        model.viewModelScope.launch(Dispatchers.Default) { model.fetchStatus() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Not activated means back to the EULA. Returning here skips inflating the binding and
        // registering any listeners.
        if (!uesControl.isActivated()) {
            restartToEula()
            return
            }
        binding = ActivityOverviewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.mainToolbar)
        // An explicit receiver class and package keep this broadcast inside this app.
        val checkAppStateIntent = Intent(this,
            CheckStateReceiver::class.java).apply {
            action = "com.garrobex.protect.action.ACTION_CHECK_APP_STATE"
            setPackage("com.garrobex.protect")
        }
        sendBroadcast(checkAppStateIntent)

        // Hand the activated services to the view model and start listening for their updates
        val model = viewModel
        val control = uesControl
        val messagingService = uesMessaging
        val repository = serviceRepository
        // Must be assigned first: the next listener registration reads model.uesControl, which
        // would otherwise be unset.
        model.uesControl = control
        control.registerStateListener(model.stateListener)
        model.uesControl.registerServiceUpdateListener(model.serviceUpdateListener)
        model.uesMessaging = messagingService
        messagingService.register(ServiceName.APP, model.appMessageListener)
        model.serviceRepository = repository
        // Fetches status off the main thread; viewModelScope cancels it when the view model is
        // cleared.
        model.viewModelScope.launch(Dispatchers.Default) { model.fetchStatus() }

        // Exactly one of the progress bar and the widgets is visible at a time.
        viewModel.inProgress.observe(this) {
            val view: View = if (it) binding.progressBar else binding.widgets
            view.visibility = View.VISIBLE
            val otherView: View = if (it) binding.widgets else binding.progressBar
            otherView.visibility = View.GONE
        }
        // Any state change rechecks activation, so a wipe while this screen is open returns to the
        // EULA.
        viewModel.state.observe(this) {
            if (!uesControl.isActivated()) {
                restartToEula()
            }
        }
        // A null value counts as not busy; a refresh also requires the device to still be
        // activated.
        viewModel.busyLiveData.observe(this) { busy ->
            if (busy == true && uesControl.isActivated()) {
                refreshStatus()
            }
        }
        logger.log(14, OverviewActivity::class, "started overview activity")
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.main_menu, menu)
        return true
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // A relaunch of the existing instance refreshes status rather than re-running onCreate.
        refreshStatus()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.settings_menu_item -> {
                val intent = Intent(this, AboutActivity::class.java)
                startActivity(intent)
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
