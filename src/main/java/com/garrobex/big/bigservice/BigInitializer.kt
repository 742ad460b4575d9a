/*
 * Builds and wires the service's object graph. Preferences are opened first, encrypted if possible
 * and plain otherwise. Then come the notification helper, tunnel watcher, service manager, core
 * connector, stats repository and widget manager. The two init blocks run in declaration order, so
 * the second one sees every field set before it publishes the graph, creates notification channels
 * and registers the restart listener. Coroutines in the application scope keep collecting the
 * connector's activation flow and the tunnel controller's state flow. listFilePaths gathers
 * diagnostic files off the caller's thread.
 */
package com.garrobex.big.bigservice

import android.app.admin.DevicePolicyManager
import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.i_2
import com.garrobex.big.bigservice.core.CoreConnector
import com.garrobex.big.bigservice.injection.ComponentHolder
import com.garrobex.big.bigservice.injection.CoreServiceFactory
import com.garrobex.big.bigservice.injection.Components
import com.garrobex.big.bigservice.notifications.NotificationHelper
import com.garrobex.big.bigservice.stats.StatsRepository
import com.garrobex.big.bigservice.tunnel.TunnelWatcher
import com.garrobex.big.bigservice.util.CollectDiagnostics
import com.garrobex.big.bigservice.util.Ln
import com.garrobex.big.bigservice.widget.LauncherWidgetManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import notifications.ServiceNotifications
import securestore.EncryptedStore
import securestore.KeyBuilder
import config.Settings
import java.io.File

class BigInitializer(
    val context: Context,
    tokenRequester: AuthProvider,
    val settings: Settings,
) {
    val serviceModule: Components

    val listener: () -> Unit

    init {
        serviceModule = Components()

        // If building the key or opening the encrypted store throws, the error is logged and a
        // private plain preferences file is used instead, so startup continues; the notification
        // helper and core connector both receive this same instance.
        val sharedPreferences: SharedPreferences = try {
            KeyBuilder(context).apply {
                configure()
            }.build().let { EncryptedStore.open(context, it) }
        } catch (e: Exception) {
            Ln.e(e, "Unable to create encrypted shared preferences, falling back to standard shared preferences")
            context.getSharedPreferences("enc-values", Context.MODE_PRIVATE)
        }
        serviceModule.notificationHelper = NotificationHelper(context, sharedPreferences)
        val tunnelWatcher = TunnelWatcher().apply {
            notifier = serviceModule.notificationHelper
        }
        serviceModule.tunnelManager = tunnelWatcher
        serviceModule.serviceManager = ServiceManager(
            authProvider = tokenRequester,
            tunnel = tunnelWatcher,
            notificationHelper = serviceModule.notificationHelper,
            settings = settings,
        )
        serviceModule.coreComponent = CoreConnector(
            serviceManager = serviceModule.serviceManager,
            prefs = sharedPreferences,
            tokenProvider = tokenRequester,
            coreFactory = CoreServiceFactory(context),
        )
        serviceModule.statsRecorder = StatsRepository(serviceModule.serviceManager, serviceModule.coreComponent)
        // The connector takes the manager at construction, while the manager and its tunnel
        // controller get the connector only here, because each refers to the other.
        serviceModule.serviceManager.coreConnector = serviceModule.coreComponent
        serviceModule.serviceManager.tunnelController.coreConnector = serviceModule.coreComponent
        // The connector reads the manager's settings object rather than getting its own.
        serviceModule.coreComponent.settings = serviceModule.serviceManager.settings

        // Forward the core's activation state to the service manager for as long as the process lives
        val coreConnector = serviceModule.coreComponent
        // The collector captures these locals, so later reassignment of the module's fields does
        // not change which connector or manager it talks to.
        val serviceManager = serviceModule.serviceManager
        launchInApplicationScope {
            coreConnector.activated.collect(i_2(serviceManager, 1))
        }
        // The tunnel watcher follows the tunnel's state for the process's life: a connected tunnel
        // that stops unasked posts the disconnect notice.
        launchInApplicationScope {
            serviceManager.tunnelController.stateFlow.collect(i_2(serviceModule, 6))
        }

        serviceModule.widgetUpdater = LauncherWidgetManager(
            context,
            serviceModule.serviceManager,
            serviceModule.statsRecorder,
        )
        // Each call launches a new ServiceStartObserver coroutine in the application scope;
        // nothing here cancels an earlier one.
        listener = {
            Ln.i("BIG: restart requested")
            launchInApplicationScope { with(ServiceStartObserver(this@BigInitializer)) { observe() } }
        }
    }

    // Returns the absolute paths of the collected diagnostic files.
    suspend fun listFilePaths(): List<String> {
        // Invokes CollectDiagnostics on the IO dispatcher so that file work stays off the calling
        // thread.
        val diagnostics: List<File> = withContext(Dispatchers.IO) { CollectDiagnostics(context)() }
        return diagnostics.map { it.absolutePath }
    }

    init {
        Ln.i("BIG: init version=2.9.0.8")

        val dpm = context.getSystemService(DevicePolicyManager::class.java) as DevicePolicyManager
        // activeAdmins can be null, which makes this result nullable; it is true if any active
        // admin's package is the profile owner.
        val isWorkProfile = dpm.activeAdmins?.any { dpm.isProfileOwnerApp(it.packageName) }
        // A null result is logged as false.
        Ln.i("BIG: isWorkProfile=${isWorkProfile == true}")

        // Must come after the first init block, because the component is built from the fully
        // wired serviceModule and stored globally.
        ComponentHolder.components =
            DaggerComponents.builder().serviceModule(serviceModule).build()

        serviceModule.notificationHelper.ensureChannel()
        ServiceNotifications.createVpnNotificationChannel(context)

        // The listener is added before the pending check, so a restart recorded before this
        // initializer existed is re-requested with this listener already registered.
        RestartManager.startListeners.add(listener)
        if (RestartManager.restartPending) {
            Ln.i("RestartManager: process pending restart")
            RestartManager.requestRestart()
        }
    }
}
