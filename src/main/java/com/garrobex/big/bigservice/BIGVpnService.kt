/*
 * Runs the tunnel as an Android VpnService. registerTunnel registers through a fresh
 * RegistrationManager, and on success startTunnel builds and establishes the interface from the
 * returned RegisterInfo and hands its descriptor to the core through CoreService. serviceState
 * carries each step to observers and to the ongoing foreground notification with id 30000. A lost
 * tunnel goes through restartTunnel, which schedules delayed restarts on GlobalScope while a
 * non-VPN internet network exists, up to five tries. stopVpn cancels any pending restart and stops
 * the core network before removing the listeners, receiver, notification, registration and
 * connector.
 */
package com.garrobex.big.bigservice

import android.annotation.SuppressLint
import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.content.pm.ServiceInfo
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.VpnService
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.os.ResultReceiver
import android.text.TextUtils
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.garrobex.big.bigservice.core.CoreConnector
import com.garrobex.big.bigservice.core.CoreService
import com.garrobex.big.bigservice.core.RegisterLaunchCoroutine
import com.garrobex.big.bigservice.core.RegistrationManager
import com.garrobex.big.bigservice.core.RegistrationResult
import com.garrobex.big.bigservice.injection.ComponentHolder
import com.garrobex.big.bigservice.notifications.NotificationActionReceiver
import com.garrobex.big.bigservice.util.Ln
import com.garrobex.big.core.AppRules
import com.garrobex.big.core.DecodeLevel
import com.garrobex.big.core.NetworkState
import com.garrobex.big.core.RegisterInfo
import com.garrobex.big.core.SystemErrorException
import java.time.Instant
import java.time.temporal.ChronoUnit
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import notifications.ServiceNotifications
import config.Settings

class BIGVpnService : VpnService() {

    /**
     * Checked by stopTunnel, which asks the core to stop only when this is not STOPPED.
     */
    var networkState: NetworkState = NetworkState.STOPPED

    @JvmField
    val serviceState = MutableStateFlow(VpnServiceState.SERVICE_CREATED)

    /**
     * Handed to the core by startNetwork, together with tunnelListener.
     */
    val statusListener = MtuChangedListener(this)

    val tunnelListener = NetworkStateObserver(this)

    /**
     * Set only after the core network starts on a full start; cleared by restartTunnel and
     * stopVpn.
     */
    @JvmField
    var registerInfo: RegisterInfo? = null

    var tunnelParams: Settings? = null

    /**
     * Content intent of the foreground notification; onStartCommand sets it to open the app, and
     * startTunnel replaces it with the settings' configure intent when one is given.
     */
    var configureIntent: PendingIntent? = null

    /**
     * Non-null exactly while a default-network callback is registered; the register and unregister
     * methods keep this pairing.
     */
    var connectivityCallback: ConnectivityMonitor? = null

    /**
     * True from stopVpn or onDestroy until startTunnel or onCreate clears it.
     */
    var stopping: Boolean = false

    /**
     * Counts restore attempts made by restartTunnel; at 5 no further restart is scheduled.
     */
    var retryAttempt: Int = 0

    /**
     * The single pending restart; each new scheduleRestart cancels the previous one.
     */
    var restartJob: Job? = null

    /**
     * Marks restartJob as the restart that ends a decode window, so restartTunnel may replace it
     * instead of ignoring the request.
     */
    private var decodeExpiryRestart: Boolean = false

    /**
     * Non-null only while registerTunnel is waiting on a registration, acting as the guard against
     * a second one.
     */
    @JvmField
    var registration: RegistrationManager? = null

    /**
     * Lateinit and set only when ComponentHolder supplies components, in onCreate or
     * onStartCommand.
     */
    lateinit var coreConnector: CoreConnector

    lateinit var serviceManager: ServiceManager

    var packageReceiver: PackageInstalledReceiver? = null

    /**
     * Set when the service is started by anything other than the app's start action.
     */
    var alwaysOn: Boolean = false

    /**
     * Runs restartTunnelCoroutine on GlobalScope after the delay, passing the optional MTU and
     * rule-set flag through. Clearing decodeExpiryRestart here means a plain restart is never
     * taken for a decode-window one; startTunnel sets the flag again right after its own call.
     */
    fun scheduleRestart(
        delayMillis: Duration,
        changeMtu: Int? = null,
        removeRuleSet: Boolean = false
    ) {
        Ln.i("BIGVpnService: schedule tunnel restart, mtu=$changeMtu, delay=$delayMillis")
        restartJob?.cancel()
        decodeExpiryRestart = false
        // Any pending restart is cancelled first, so only the latest request runs. With no
        // registerInfo when the delay ends, the tunnel is registered again. The core's network is not
        // stopped first: its STOPPED report would count as a lost tunnel and register it again.
        restartJob = GlobalScope.launch {
            restartTunnelCoroutine(delayMillis, changeMtu, removeRuleSet)
        }
    }

    /**
     * Handles a lost tunnel: it drops registerInfo so the coming restart registers again, then
     * chooses by the networks found. Each retry waits retryAttempt × 3000 ms, read before the
     * increment, so attempts 0 to 4 wait 0, 3000, 6000, 9000 and 12000 ms; a call with
     * retryAttempt at 5 moves to TUNNEL_STOPPED instead.
     */
    fun restartTunnel() {
        registerInfo = null
        // An active restart already covers this request, except the decode-window restart, which a
        // new restart may replace.
        if (restartJob?.isActive == true && !decodeExpiryRestart) {
            Ln.i("BIGVpnService: ignore restart request, restart already in progress.")
            return
        }

        // Collect the networks that reach the internet without going through a VPN.
        var networks: ArrayList<Network>? = null
        val connManager = ContextCompat.getSystemService(this, ConnectivityManager::class.java)
        if (connManager != null) {
            val allNetworks: Array<Network>? = connManager.allNetworks
            if (allNetworks != null) {
                val available = ArrayList<Network>()
                for (network in allNetworks) {
                    val capabilities = connManager.getNetworkCapabilities(network)
                    val hasInternet =
                        capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
                    val isVpn = capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_VPN) == true
                    // A network only counts if it has internet capability and no VPN transport, so
                    // a VPN network such as this tunnel never qualifies.
                    if (hasInternet && !isVpn) {
                        available.add(network)
                    }
                }
                networks = available
            }
        }

        if (!networks.isNullOrEmpty()) {
            val attempt = retryAttempt
            if (attempt < 5) {
                Ln.i("BIGVpnService: network available, attempting to re-register to restore tunnel, retryAttempt=$attempt")
                serviceState.value = VpnServiceState.TUNNEL_RESTORING
                buildForegroundNotification(VpnServiceState.TUNNEL_RESTORING)
                scheduleRestart((retryAttempt * 3000).toDuration(DurationUnit.MILLISECONDS))
                retryAttempt++
            } else {
                Ln.i("BIGVpnService: exceeded maximum number of restart attempts")
                serviceState.value = VpnServiceState.TUNNEL_STOPPED
                buildForegroundNotification(VpnServiceState.TUNNEL_STOPPED)
            }
        } else {
            // No restart is scheduled without a usable network; only the state and notification
            // change.
            Ln.i("BIGVpnService: no network available to restore tunnel, wait for network")
            serviceState.value = VpnServiceState.WAITING_FOR_NETWORK
            buildForegroundNotification(VpnServiceState.WAITING_FOR_NETWORK)
        }
    }

    /**
     * Registers and, on success, starts the tunnel with the registration's default MTU; missing
     * settings fall back to a default Settings. While the registration field is set a second call
     * returns TUNNEL_ALREADY_ACTIVE, and the field is cleared once the registration coroutine
     * returns, whatever its result.
     */
    suspend fun registerTunnel(
        tunnelParams: Settings?,
        bigMarker: BigMarker?
    ): ConnectResult {
        if (registration != null) {
            return ConnectResult.TUNNEL_ALREADY_ACTIVE
        }

        this.tunnelParams = tunnelParams

        val registration = RegistrationManager(
            coreConnector = coreConnector,
            settings = tunnelParams ?: Settings(),
            authProvider = bigMarker,
            context = this
        )
        this.registration = registration
        serviceState.value = VpnServiceState.REGISTERING
        buildForegroundNotification(VpnServiceState.REGISTERING)
        Ln.i("Registration: register")
        val registrationResult: RegistrationResult =
            if (registration.registrationJob?.isActive == true) {
                Ln.i("Registration: ignore register request, registration already in progress")
                RegistrationResult(null, ConnectResult.BUSY)
            } else {
                // coroutineScope suspends until RegisterLaunchCoroutine and its children finish;
                // the !! throws if it yields null.
                coroutineScope { RegisterLaunchCoroutine(registration)(this) }!!
            }
        this.registration = null

        val registerInfo = registrationResult.registerInfo
        val result = registrationResult.serviceStartResult
        if (registerInfo != null && result == ConnectResult.SUCCESS) {
            Ln.i("Tunnel: Registration success ")
            return startTunnel(registerInfo, tunnelParams, registerInfo.defaultMtu)
        } else if (result == ConnectResult.AUTHENTICATION_FAILED) {
            // An authentication failure marks the manager as awaiting external authentication and
            // goes through restartTunnel, which counts a retry; the method still logs the failure
            // and returns AUTHENTICATION_FAILED.
            registration.awaitingExternalAuth = true
            restartTunnel()
        }
        Ln.e("Tunnel: Registration failed with reason $registrationResult")
        return result
    }

    /**
     * Establishes the interface from registerInfo, then either starts the core network on it or,
     * with networkChange set, only swaps the running core's descriptor. Each failure inside the
     * labelled run block yields VPN_CONFIGURATION_FAILURE, and the shared tail then stops the
     * service unless in always-on mode. A network change leaves serviceState and the stored
     * registerInfo untouched.
     */
    fun startTunnel(
        registerInfo: RegisterInfo,
        tunnelParams: Settings?,
        mtu: Int,
        networkChange: Boolean = false
    ): ConnectResult {
        Ln.i("BIGVpnService: start tunnel")

        stopping = false

        if (!networkChange) {
            serviceState.value = VpnServiceState.CONFIGURING_TUNNEL
        }

        registerConnectivityMonitor()

        Ln.i("BIGVpnService configure service with $registerInfo")

        val result: ConnectResult = run configure@{
            // Both addresses must be non-empty before the core is created or the builder is made.
            if (TextUtils.isEmpty(registerInfo.addressV4)) {
                Ln.e("BIGVpnService: Missing required IP V4 address.")
                return@configure ConnectResult.VPN_CONFIGURATION_FAILURE
            }

            if (TextUtils.isEmpty(registerInfo.addressV6)) {
                Ln.e("BIGVpnService: Missing required IP V6 address.")
                return@configure ConnectResult.VPN_CONFIGURATION_FAILURE
            }

            val core = coreConnector.createCore()

            val builder: Builder = Builder().apply {

                // Configure the session name.
                setSession(applicationContext.getString(R.string.big_app_name))

                // Add the IPv4 address to the builder.
                Ln.i("BIGVpnService: Adding tunnel addressV4 ${registerInfo.addressV4}")
                // The IPv4 address is given as a single host, prefix length 32.
                addAddress(registerInfo.addressV4, 32)

                // Add any DNS's to the builder.
                if (registerInfo.dns.isNotEmpty()) {
                    registerInfo.dns.forEach { d ->
                        Ln.i("BIGVpnService: Adding Tunnel DNS address $d")
                        addDnsServer(d)
                    }
                }

                // Add any DNS suffixes to the builder.
                if (registerInfo.dnsSuffixes.isNotEmpty()) {
                    registerInfo.dnsSuffixes.forEach { s ->
                        Ln.i("BIGVpnService: Adding Tunnel DNS suffix $s")
                        addSearchDomain(s)
                    }
                }

                // Add any routes to the builder.
                registerInfo.routes?.forEach { r ->
                    val address = r.address
                    val prefixLength = r.prefixLength
                    Ln.i("BIGVpnService: adding network route, address=$address, prefixLength=$prefixLength")
                    addRoute(r.address, r.prefixLength)
                }

                // Set the MTU and intent.
                Ln.i("BIGVpnService: setting mtu=$mtu")
                // registerTunnel passes registerInfo.defaultMtu here.
                setMtu(mtu)

                tunnelParams?.configureIntent?.let {
                    setConfigureIntent(it)
                    configureIntent = it
                }

                // Determine the apps for inclusion/exclusion from the tunnel.
                if (registerInfo.appRules?.action == AppRules.Action.INCLUDE) {
                    registerInfo.appRules?.appIds?.forEach { appId ->
                        Ln.i("BIGVpnService: allow: $appId")
                        try {
                            addAllowedApplication(appId)
                        } catch (e: PackageManager.NameNotFoundException) {
                            Ln.e(e)
                        }
                    }
                } else {
                    registerInfo.appRules?.appIds?.forEach { appId ->
                        Ln.i("BIGVpnService: disallow: $appId")
                        try {
                            addDisallowedApplication(appId)
                        } catch (e: PackageManager.NameNotFoundException) {
                            Ln.e(e)
                        }
                    }
                }

            }

            // Force TCP if requested.
            if (tunnelParams?.forceTcp == true) {
                // forceTcp is only switched on here, never cleared, so a value already set on
                // registerInfo stays.
                registerInfo.forceTcp = true
            }

            // Connect to the tunnel.
            var parcelFileDescriptor: ParcelFileDescriptor? = null
            try {
                Ln.i("BIGVpnService: establish VPNService")
                // establish returns null when the app is not prepared as the VPN, which falls
                // through to the failure result.
                parcelFileDescriptor = builder.establish()
                if (parcelFileDescriptor != null) {
                    val expirationDate = tunnelParams?.decodeExpiry
                    // Decoding is allowed only while decodeExpiry lies ahead: an expiry ten
                    // minutes away keeps the configured decodeLevel, a past or missing one gives
                    // NONE. A true allowPayloadLogging implies tunnelParams is non-null, as the
                    // expiry came from it.
                    val allowPayloadLogging = expirationDate?.isAfter(Instant.now()) == true

                    val decodeLevel = if (allowPayloadLogging) {
                        tunnelParams!!.decodeLevel
                    } else {
                        DecodeLevel.NONE
                    }

                    // The running core keeps its session and only takes the new descriptor; the
                    // package receiver and registerInfo are left as they are.
                    if (networkChange) {
                        Ln.i("BIGVpnService: changeNetworkFd")
                        (core as CoreService).core.changeNetworkFd(parcelFileDescriptor)
                    } else {
                        // A missing statsLogInterval is passed as 0.
                        val interval = tunnelParams?.statsLogInterval ?: 0L

                        Ln.i("BIGVpnService: startNetwork, decodeLevel=$decodeLevel, statsLogInterval=$interval")

                        if (registerInfo.appRules?.appIds?.isNotEmpty() == true) {
                            // The package receiver is registered only when the app rules name at
                            // least one package.
                            registerPackageReceiver()
                        }

                        (core as CoreService).startNetwork(
                            registerInfo,
                            tunnelListener,
                            statusListener,
                            ProtectSocketFunction(this),
                            parcelFileDescriptor,
                            decodeLevel,
                            interval
                        )
                        // Stored only after startNetwork returns, so it stays unset if the core
                        // start throws.
                        this.registerInfo = registerInfo
                    }

                    // Restart once the decode window has expired so packet decoding stops.
                    val expiry = tunnelParams?.decodeExpiry
                    if (decodeLevel != DecodeLevel.NONE && expiry != null) {
                        // The delay is clamped at zero: an expiry 90 seconds ahead gives 90000 ms,
                        // one that passed since the check above gives 0.
                        val delay = maxOf(Instant.now().until(expiry, ChronoUnit.MILLIS), 0L)
                        Ln.i("BIGVpnService: restart to cancel packet decoding in $delay ms")
                        scheduleRestart(delay.toDuration(DurationUnit.MILLISECONDS), removeRuleSet = true)
                        // Set after scheduleRestart, which clears the flag, so restartTunnel knows
                        // this pending job may be replaced.
                        decodeExpiryRestart = true
                    }

                    return@configure ConnectResult.SUCCESS
                } else {
                    Ln.e("BIGVpnService: Unable to establish VPNService")
                }
            } catch (e: Exception) {
                Ln.e("BIGVpnService: VPN Configuration Failed: $e")
                try {
                    // Closing the descriptor releases the established interface after a later step
                    // threw; errors from closing are ignored.
                    parcelFileDescriptor?.close()
                } catch (_: Exception) {
                }
            }
            ConnectResult.VPN_CONFIGURATION_FAILURE
        }

        // On failure stop the service unless it runs in always on mode.
        if (result != ConnectResult.SUCCESS) {
            if (!isAlwaysOnMode()) {
                stopVpn()
            }
            // Reported in every failure case, always-on mode included, even though the service
            // then keeps running.
            serviceState.value = VpnServiceState.SERVICED_STOP_SELF
        }
        return result
    }

    /**
     * Tears the service down: stopping is set first, and the core network stops before
     * registerInfo is cleared and the monitor, receiver, service and notification go.
     */
    fun stopVpn() {
        Ln.i("BIGVpnService: stop")
        stopping = true
        // A restart still pending (a decode window's end) would bring the stopped tunnel back.
        restartJob?.cancel()
        stopTunnel()
        registerInfo = null

        unregisterConnectivityMonitor()

        packageReceiver?.let {
            Ln.i("BIGVpnService: unregister PackageInstalledReceiver")
            unregisterReceiver(it)
            packageReceiver = null
        }

        stopSelf()

        Ln.i("ServiceNotifications: Clear foreground notification")
        ServiceNotifications.job?.cancel()
        // Same id as startForeground and buildForegroundNotification use.
        NotificationManagerCompat.from(this).cancel(30000)

        serviceState.value = VpnServiceState.SERVICED_STOP_SELF

        // If coreConnector was never initialized, the access here throws
        // UninitializedPropertyAccessException and the rest of this block is skipped.
        try {
            if (registration?.registrationJob?.isActive == true) {
                registration?.registrationJob?.cancel()
            }
            registration = null

            coreConnector.destroyConnector()
        } catch (_: UninitializedPropertyAccessException) {
            // Ignore
        }
    }

    /**
     * Asks the core to stop only while networkState is not STOPPED; a SystemErrorException from
     * the core is logged, not thrown.
     */
    fun stopTunnel() {
        if (networkState != NetworkState.STOPPED) {
            try {
                Ln.i("BIGVpnService: stopTunnel")
                (coreConnector.createCore() as CoreService).core.stopNetwork()
            } catch (e: SystemErrorException) {
                Ln.e(e)
            }
        }
    }

    override fun onCreate() {
        // Set only when empty, so an earlier path is kept.
        if (Ln.logFileBasePath.isEmpty()) {
            Ln.logFileBasePath = filesDir.absolutePath + "/big/logs"
        }
        Ln.i("BIGVpnService: onCreate")
        // Without components both lateinit fields stay unset; onStartCommand tries again.
        ComponentHolder.getComponents()?.let {
            coreConnector = it.e.get()
            serviceManager = it.b.get()
        }
        // The reference the companion destroy acts on.
        instance = this
        stopping = false
        serviceState.value = VpnServiceState.SERVICE_CREATED
        super.onCreate()
    }

    override fun onDestroy() {
        Ln.i("BIGVpnService: onDestroy")

        stopping = true
        // The core stop runs on GlobalScope, so onDestroy returns without waiting and its
        // exceptions are dropped; unlike stopVpn, no receiver, monitor or notification cleanup
        // happens here.
        GlobalScope.launch {
            try {
                stopTunnel()
            } catch (ignored: Exception) {
            }
        }

        super.onDestroy()
    }

    override fun onRevoke() {
        Ln.i("BIGVpnService: onRevoke")
        // Removed at once, before the background stopVpn, whose own unregister then finds the
        // field null and does nothing.
        unregisterConnectivityMonitor()
        GlobalScope.launch {
            try {
                stopVpn()
            } catch (ignored: Exception) {
            }
        }

        super.onRevoke()
    }

    /**
     * Tells a start by the app from any other start, then posts the foreground notification for
     * the current state and registers the connectivity monitor. An app start carries
     * action_start_service and a ResultReceiver, which is sent code 1 with an empty bundle;
     * without the receiver the service stops and returns before startForeground. Any other intent,
     * null included, is taken as always-on.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val result = super.onStartCommand(intent, flags, startId)
        Ln.i("BIGVpnService received command " + intent?.action)
        ComponentHolder.getComponents()?.let {
            coreConnector = it.e.get()
            serviceManager = it.b.get()
        }

        if ("action_start_service" == intent?.action) {
            val receiver =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    intent?.getParcelableExtra(
                        "result_receiver",
                        ResultReceiver::class.java
                    )
                } else {
                    @Suppress("DEPRECATION")
                    intent?.getParcelableExtra<ResultReceiver>("result_receiver")
                }
            if (receiver == null) {
                Ln.e("BIGVpnService started without result receiver")
                stopVpn()
                serviceState.value = VpnServiceState.SERVICED_STOP_SELF
                return result
            } else {
                receiver.send(1, Bundle())
            }
        } else {
            // Not started by the app, so the system runs the service in "always on" mode.
            Ln.i("BIGVpnService: startVpnService always on mode")
            alwaysOn = true
            // Lockdown is only logged; it changes nothing else here.
            if (isLockdownEnabled) {
                Ln.i("BIGVpnService: lockdown mode")
            }
        }

        val currentState = serviceState.value
        val launchIntent =
            packageManager.getLaunchIntentForPackage(packageName)?.apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
        // Opens the app's launch activity, with request code 5555 and FLAG_IMMUTABLE; used as the
        // notification's content intent until startTunnel replaces it.
        configureIntent =
            PendingIntent.getActivity(
                /* context = */ this,
                /* requestCode = */ 5555,
                /* intent = */ launchIntent,
                /* flags = */ PendingIntent.FLAG_IMMUTABLE
            )

        // On API 34 and later startForeground is given a service type, SYSTEM_EXEMPTED here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            startForeground(
                30000,
                buildForegroundNotification(currentState),
                ServiceInfo.FOREGROUND_SERVICE_TYPE_SYSTEM_EXEMPTED
            )
        } else {
            startForeground(30000, buildForegroundNotification(currentState))
        }

        registerConnectivityMonitor()

        return result
    }

    /**
     * Listens for package-added broadcasts; the package scheme is needed because these broadcasts
     * carry a package data URI. A second call only logs a warning, and stopVpn unregisters and
     * clears the receiver.
     */
    fun registerPackageReceiver() {
        if (packageReceiver == null) {
            Ln.i("BIGVpnService: register PackageInstalledReceiver")

            val filter =
                IntentFilter().apply {
                    addAction(Intent.ACTION_PACKAGE_ADDED)
                    addDataScheme("package")
                }
            packageReceiver = PackageInstalledReceiver()

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // API 33 and later need an explicit export flag; EXPORTED lets the system's
                // package broadcasts reach it.
                registerReceiver(packageReceiver, filter, RECEIVER_EXPORTED)
            } else {
                @Suppress("UnspecifiedRegisterReceiverFlag")
                registerReceiver(packageReceiver, filter)
            }
        } else {
            Ln.w("BIGVpnService: PackageInstalledReceiver already registered.")
        }
    }

    @SuppressLint("MissingPermission")
    fun buildForegroundNotification(tunnelState: VpnServiceState): Notification {
        var contentResId: Int

        val alwaysOn = isAlwaysOnMode()

        // Get configuration intent.
        val intent = configureIntent

        Ln.i("ServiceNotifications: build foreground notification, state=$tunnelState")

        ServiceNotifications.createVpnNotificationChannel(this)

        when (tunnelState) {
            VpnServiceState.TUNNEL_STARTING,
            VpnServiceState.CONFIGURING_TUNNEL ->
                contentResId = R.string.big_foreground_notification_starting

            VpnServiceState.TUNNEL_READY ->
                contentResId = R.string.big_foreground_notification_connected

            VpnServiceState.TUNNEL_RESTORING ->
                contentResId = R.string.big_foreground_notification_retrying

            VpnServiceState.TUNNEL_STOPPED ->
                contentResId = R.string.big_foreground_notification_disconnected

            VpnServiceState.WAITING_FOR_NETWORK ->
                contentResId = R.string.big_foreground_notification_waiting_for_network

            else -> contentResId = R.string.big_foreground_notification_disconnected
        }

        val builder =
            NotificationCompat.Builder(this, ServiceNotifications.getVpnNotificationChannelId(this))
                .setSmallIcon(R.drawable.big_notification)
                .setContentTitle(getString(contentResId))
                .setContentIntent(intent)
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .setShowWhen(false)
                .setOngoing(true)

        // The disconnect action is offered only outside always-on mode and while the tunnel is not
        // stopped; request code 23874 with FLAG_UPDATE_CURRENT keeps a single broadcast intent.
        if (!alwaysOn && tunnelState != VpnServiceState.TUNNEL_STOPPED) {
            val disconnectIntent =
                Intent(this, NotificationActionReceiver::class.java)
                    .setAction("com.garrobex.big.client.disconnect_action")
            val disconnectPendingIntent =
                PendingIntent.getBroadcast(
                    this,
                    23874,
                    disconnectIntent,
                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                )
            val disconnectAction =
                NotificationCompat.Action(
                    null,
                    getString(R.string.big_tunnel_disconnect),
                    disconnectPendingIntent
                )
            builder.addAction(disconnectAction)
        }

        val notification = builder.build()
        ServiceNotifications.notification = notification
        // The post runs on GlobalScope and is skipped while an earlier post job is still active,
        // though the stored notification is replaced either way.
        if (ServiceNotifications.job?.isActive != true) {
            ServiceNotifications.job = GlobalScope.launch {
                NotificationManagerCompat.from(this@BIGVpnService).notify(30000, notification)
            }
        }
        return notification
    }

    /**
     * Registers at most one default-network callback, delivered on the main thread; the monitor is
     * given this app's uid.
     */
    fun registerConnectivityMonitor() {
        if (connectivityCallback == null) {
            connectivityCallback = ConnectivityMonitor(applicationInfo.uid, this)
            Ln.i("BIGVpnService: register connectivity monitor")

            val connManager = ContextCompat.getSystemService(this, ConnectivityManager::class.java)
            connManager?.registerDefaultNetworkCallback(
                connectivityCallback!!,
                Handler(Looper.getMainLooper())
            )
        }
    }

    fun unregisterConnectivityMonitor() {
        connectivityCallback?.let {
            Ln.i("BIGVpnService: unregister connectivity monitor")
            val connManager = ContextCompat.getSystemService(this, ConnectivityManager::class.java)
            connManager?.unregisterNetworkCallback(it)
            connectivityCallback = null
        }
    }

    /**
     * True when the system reports the VPN as always-on or the service was started without the
     * app's start action.
     */
    fun isAlwaysOnMode(): Boolean {
        return isAlwaysOn || alwaysOn
    }

    /**
     * Defers to VpnService.protect, which keeps the socket's traffic out of the tunnel, and logs
     * the outcome.
     */
    override fun protect(s: Int): Boolean {
        val result = super.protect(s)
        Ln.i("BIGVpnService: protect socket=$s result=$result")
        return result
    }

    companion object {
        /**
         * Set in onCreate; it holds a Context in a static field, hence the lint suppression.
         */
        @SuppressLint("StaticFieldLeak")
        var instance: BIGVpnService? = null

        /** Stops the VPN service for good, as after a deactivation. */
        fun destroy(context: Context) {
            Ln.i("BIGVpnService: destroy")
            // Does nothing if no service was ever created; otherwise destroyServiceCoroutine runs
            // on GlobalScope and this call returns at once.
            instance?.let { service -> GlobalScope.launch { destroyServiceCoroutine(service) } }
        }
    }
}
