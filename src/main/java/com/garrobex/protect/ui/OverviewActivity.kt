/*
 * Shows the state of the activated services, or sends the user back to EulaActivity when
 * activation is missing. In onCreate, once activation is confirmed, it broadcasts a check-state
 * action to CheckStateReceiver. It then gives the injected control, messaging broker and
 * repository to the ServiceStateViewModel, registers the view model's listeners and starts a first
 * status fetch off the main thread. Three LiveData streams of the view model are then observed
 * with this activity as owner. A new intent sent to the running activity triggers another fetch,
 * and the menu opens AboutActivity.
 */
package com.garrobex.protect.ui

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.lifecycle.viewModelScope
import app.component.HiltBaseActivity
import com.garrobex.protect.R
import com.garrobex.protect.databinding.ActivityOverviewBinding
import com.garrobex.protect.receiver.CheckStateReceiver
import com.garrobex.protect.ui.viewmodel.ServiceStateViewModel
import com.garrobex.ues.control.UESControl
import com.garrobex.ues.control.logger.Logger
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import messaging.MessageBroker
import services.ServiceRepository
import services.ServiceName

class OverviewActivity : HiltBaseActivity(7) {

    lateinit var binding: ActivityOverviewBinding

    val viewModel: ServiceStateViewModel by viewModels()

    @Inject
    lateinit var uesControl: UESControl

    @Inject
    lateinit var uesMessaging: MessageBroker

    @Inject
    lateinit var serviceRepository: ServiceRepository

    val logger = Logger.getInstance()

    /**
     * Clears the whole task and starts EulaActivity as the root of a new one. It then finishes
     * this activity and those below it with the same affinity. The log call still runs, because
     * finishAffinity only schedules the finish.
     */
    fun restartToEula() {

        val intent = Intent(this, EulaActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
        finishAffinity()
        logger.log(14, OverviewActivity::class, "received wiped event")
    }

    /**
     * The fetch runs on Dispatchers.Default in viewModelScope, so it survives a configuration
     * change and is cancelled only when the view model is cleared.
     */
    private fun refreshStatus() {
        val model = viewModel
        model.viewModelScope.launch(Dispatchers.Default) { model.fetchStatus() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Returning here skips all setup, so binding stays uninitialised; nothing else in this
        // class reads it.
        if (!uesControl.isActivated()) {
            restartToEula()
            return
            }
        binding = ActivityOverviewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        // The explicit component and setPackage keep this broadcast inside the app's own package.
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
        // The next registration reads model.uesControl back, so this assignment has to come first.
        model.uesControl = control
        control.registerStateListener(model.stateListener)
        model.uesControl.registerServiceUpdateListener(model.serviceUpdateListener)
        model.uesMessaging = messagingService
        messagingService.register(services.ServiceName.APP, model.messageListener)
        model.uesServiceRepository = repository
        // Because the listeners are registered before this first fetch, an update that arrives
        // while the fetch runs still reaches the view model.
        model.viewModelScope.launch(Dispatchers.Default) { model.fetchStatus() }

        // Updated services show their highlights; a deactivation returns to the EULA; a pillar
        // that asked for UI time gets it while the queue is busy.
        val pilarUpdate = OverviewPilarUpdateReference(this)
        // With this activity as owner, values are delivered only while it is at least started, and
        // the observers are removed on destroy.
        viewModel.inProgress.observe(this) { pilarUpdate(it) }
        val appStates = OverviewAppStatesReference(this)
        viewModel.state.observe(this) { appStates(it) }
        val showUi = OverviewShowUiAction(this)
        viewModel.busyLiveData.observe(this) { showUi(it) }
        logger.log(14, OverviewActivity::class, "started overview activity")
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.main_menu, menu)
        return true
    }

    /**
     * The new intent is not stored with setIntent, so getIntent still returns the one that started
     * the activity; only a status refresh happens.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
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
