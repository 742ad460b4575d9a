/*
 * Holds the settings, TunnelController and notification helper used to start, stop and reconfigure
 * the VPN tunnel. Construction configures Ln logging and may start a shared logcat-to-file
 * capture. startVpn refuses a tunnel already STARTED or STARTING, runs the async start job and
 * turns ENDPOINT_GONE or DISABLED results into a dialog or a notification. applySettings stops the
 * tunnel around a settings swap and restarts it if it was running. coreConnector is lateinit, so
 * deactivate, and observeVpnEnabled when disable is supported, must only run after it is assigned.
 */
package com.garrobex.big.bigservice

import android.content.Context
import android.content.DialogInterface
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import com.garrobex.big.bigservice.core.CoreConnector
import com.garrobex.big.bigservice.core.CoreService
import com.garrobex.big.bigservice.notifications.BlockedNotificationStore
import com.garrobex.big.bigservice.notifications.NotificationHelper
import com.garrobex.big.bigservice.tunnel.TunnelWatcher
import com.garrobex.big.bigservice.util.Ln
import com.garrobex.big.bigservice.util.LogFileWriter
import com.garrobex.big.bigservice.util.captureLogcat
import com.garrobex.big.bigservice.util.drainErrorStream
import config.Settings
import java.io.IOException
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * Manages the lifecycle of the BIGVpnService and Tunnel.
 *
 * The ServiceManager owns the TunnelController object.
 */
class ServiceManager(
    authProvider: AuthProvider,
    private val tunnel: TunnelWatcher,
    val notificationHelper: NotificationHelper,
    var settings: Settings
) {
    private val authProvider: AuthProvider = authProvider
    @JvmField
    val tunnelController = TunnelController(settings)
    lateinit var coreConnector: CoreConnector
    /**
     * Cleared by deactivate; being weak, it does not keep the referenced store alive.
     */
    var activityRef: WeakReference<BlockedNotificationStore>? = null
    /**
     * Null means the enabled state has not been determined yet.
     */
    internal val vpnEnabledState = MutableStateFlow<Boolean?>(null)

    init {
        // Import existing settings.
        Ln.enableLogcat(settings.enableLogcat)
        // A base path P makes Ln write logs under P/logs; a null path leaves Ln.logFileBasePath
        // unchanged.
        settings.logFileBasePath?.also { Ln.logFileBasePath = "$it/logs" }
        if (settings.enableFileLogger) {
            try {
                val logWriteJob = LogFileWriter.writeJob
                // LogFileWriter.writeJob is shared, so a running writer is reused instead of
                // starting a second logcat process.
                if (logWriteJob != null && logWriteJob.isActive) {
                    Ln.d("logcat already running with $logWriteJob")
                } else {
                    val logPath = Ln.logFileBasePath
                    if (logPath.isEmpty()) {
                        Ln.i("Cannot start logcat capture, no log file base path set.")
                    } else {
                        Ln.d("about to start: logcat -v threadtime")
                        // The error stream is drained on Main while stdout is copied to the log
                        // file on IO; storing the job in LogFileWriter.writeJob is what lets the
                        // active-job check above reuse it.
                        val process = Runtime.getRuntime().exec("logcat -v threadtime")
                        CoroutineScope(Dispatchers.Main).launch {
                            drainErrorStream(process)
                        }
                        LogFileWriter.writeJob = CoroutineScope(Dispatchers.IO).launch {
                            captureLogcat(process, logPath)
                        }
                        Ln.d("Logcat capture started")
                    }
                }
            } catch (e: IOException) {
                Ln.i(e, "IO exception trying to start logcat.")
            }
        }
        // A null logLevel leaves Ln.logLevel unchanged; otherwise it is converted with toInt.
        settings.logLevel?.let { Ln.logLevel = it.toInt() }
    }

    /**
     * Applies updated Settings.
     * The tunnel is stopped, the settings are handed to the tunnel and its core connector,
     * and the tunnel is started again if it was started before.
     */
    fun applySettings(settings: Settings) {
        // Compared by equality, so an equal Settings object changes nothing and leaves a running
        // tunnel alone.
        if (this.settings != settings) {
            Ln.i("ServiceManager: apply new settings")
            this.settings = settings

            // Read before disableTunnel stops the tunnel, so the state from before the change is
            // what decides the restart.
            val wasStarted = tunnelController.stateFlow.value == ServiceState.STARTED

            disableTunnel()

            // requireNotNull throws IllegalArgumentException if the controller has no core
            // connector; by then the tunnel is already disabled and this.settings already
            // replaced.
            val tunnelConnector = requireNotNull(tunnelController.coreConnector)
            Ln.i("Tunnel: apply settings, $settings")
            tunnelController.serviceContext = settings
            tunnelConnector.settings = settings

            // If required, restart the tunnel
            if (wasStarted) {
                // Only a tunnel that was STARTED is brought back; one that was STARTING stays
                // stopped.
                tunnelController.toggleTunnel()
            }
        } else {
            Ln.i("ServiceManager: ignoring settings change, no changes detected.")
        }
    }

    /**
     * Stop the tunnel and deactivate the VPN profile.
     */
    fun deactivate(context: Context) {
        Ln.i("ServiceManager: deactivate")

        tunnel.setConnected(false)
        val coreConnector = coreConnector
        val onDeactivated = {
            BIGVpnService.destroy(context)
        }
        Ln.i("CoreConnector - deactivate")
        // The callback that destroys BIGVpnService is installed before the core is told to
        // deactivate, so it is already set when deactivation starts.
        coreConnector.onDeactivated = { onDeactivated() }
        (coreConnector.createCore() as CoreService).core.deactivate()

        // Reset all notification mutes
        notificationHelper.muteAllUntil = null
        notificationHelper.muteAllForever = false
        notificationHelper.mutedDestinations.clear()
        notificationHelper.persistMutes()
        notificationHelper.cancelAll()

        activityRef?.clear()
    }

    /**
     * Observe whether or not the VPN profile is enabled.
     */
    fun observeVpnEnabled(context: Context): MutableStateFlow<Boolean?> {
        // With disable support and activation still unknown (null), the socket-service check runs
        // asynchronously and its answer arrives later in the returned flow; an exception is logged
        // and leaves the value as it was.
        if (settings.supportsDisable) {
            if (coreConnector.activated.value == null) {
                launchInApplicationScope {
                    try {
                        vpnEnabledState.value = coreConnector.socketServiceExists(context)
                    } catch (e: Exception) {
                        Ln.i(e, "Error checking if CoG socket service exists.")
                    }
                }
            }
        } else {
            // Without disable support the flow is pinned to false; the guard skips writing a value
            // it already holds.
            if (vpnEnabledState.value != false) {
                vpnEnabledState.value = false
            }
        }
        return vpnEnabledState
    }

    /**
     * Observe the status of the VPN tunnel.
     */
    fun getStatus(): MutableStateFlow<Boolean?> {
        val vpnService = tunnelController.vpnService
        val tunnelReadyState = tunnelController.tunnelReadyFlow
        // tunnelReadyFlow is reset to the service's always-on mode whenever the two differ; with
        // no service it is returned unchanged.
        if (vpnService != null && tunnelReadyState.value != vpnService.isAlwaysOnMode()) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                tunnelReadyState.value = vpnService.isAlwaysOnMode()
            } else {
                tunnelReadyState.value = vpnService.isAlwaysOnMode()
            }
        }
        return tunnelReadyState
    }

    /**
     * Start the VPN tunnel via the foreground service.
     */
    suspend fun startVpn(
        context: Context,
        activity: AppCompatActivity?,
    ): ConnectResult {
        // STARTING is rejected too, so a call made while a start is in progress gets
        // TUNNEL_ALREADY_ACTIVE instead of launching a second start job.
        if (tunnelController.stateFlow.value == ServiceState.STARTED ||
            tunnelController.stateFlow.value == ServiceState.STARTING
        ) {
            Ln.w("ServiceManager: Tunnel already started")
            return ConnectResult.TUNNEL_ALREADY_ACTIVE
        }

        // coroutineScope returns only after the launcher's async start job finishes, yielding its
        // ConnectResult; an exception in that job propagates here.
        val result = coroutineScope {
            startTunnelLauncherCoroutine(tunnelController, context, authProvider)
        }

        if (result != ConnectResult.SUCCESS) {
            // True only when an activity is given and is at least RESUMED, so a null activity
            // always counts as background.
            val inForeground = activity?.lifecycle?.currentState?.isAtLeast(Lifecycle.State.RESUMED) == true
            when (result) {
                ConnectResult.ENDPOINT_GONE -> {
                    // A foreground activity with disable support gets a dialog whose OK button
                    // deactivates; otherwise an error notification is shown, and deactivation
                    // happens at once if disable is supported.
                    if (inForeground && settings.supportsDisable) {
                        Ln.i("Tunnel: Deactivating due to endpoint gone.")
                        AlertDialog.Builder(activity!!).run {
                            setMessage(R.string.big_registration_error_disabled)
                            setPositiveButton(R.string.big_ok) { _: DialogInterface, _: Int ->
                                deactivate(activity)
                            }
                            create()
                        }.show()
                    } else {
                        notificationHelper.showErrorNotification(R.string.big_registration_error_disabled, 20001)
                        if (settings.supportsDisable) {
                            deactivate(context)
                        }
                    }
                }
                // DISABLED only notifies; any other failure is returned without user feedback.
                ConnectResult.DISABLED -> {
                    notificationHelper.showErrorNotification(R.string.big_registration_error_disabled, 20001)
                }
                else -> Unit
            }
        }
        return result
    }

    /**
     * Disable the tunnel.
     */
    fun disableTunnel() {
        // The watcher is marked disconnected before the controller stops the tunnel.
        tunnel.setConnected(false)
        tunnelController.stopTunnel()
    }
}
