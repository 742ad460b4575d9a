/*
 * Owns one lazily built core and turns its callback APIs into suspending calls. createCore builds
 * the core on first use, with a database key kept Base64-encoded in shared preferences, and the
 * core-facing methods go through it. refreshActivation and register suspend on ResultCallback
 * until the core answers, publish activation into activated and keep activateInfo. register also
 * persists activation under "activateInfo", which loadActivateInfo and socketServiceExists read
 * back. The core's stop listener runs onDeactivated once if set, else restarts or disables the
 * tunnel.
 */
package com.garrobex.big.bigservice.core

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.util.Base64
import android.util.Log
import com.garrobex.big.bigservice.AuthInfo
import com.garrobex.big.bigservice.ConnectResult
import com.garrobex.big.bigservice.ServiceManager
import com.garrobex.big.bigservice.injection.CoreServiceFactory
import com.garrobex.big.bigservice.util.Ln
import com.garrobex.big.core.ActivateFailureReason
import com.garrobex.big.core.ActivateInfo
import com.garrobex.big.core.Core
import com.garrobex.big.core.DeviceInfo
import com.garrobex.big.core.RegisterFailureReason
import com.garrobex.big.core.RegisterInfo
import com.garrobex.big.core.RegisterParameters
import com.garrobex.big.core.Result
import com.garrobex.big.core.SystemErrorException
import com.garrobex.big.bigservice.AuthProvider
import com.garrobex.big.bigservice.BIGVpnService
import com.garrobex.big.bigservice.launchInApplicationScope
import config.Settings
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.suspendCancellableCoroutine
import org.json.JSONException
import org.json.JSONObject
import serialization.AuthInfoJson
import java.io.File
import java.security.SecureRandom
import java.util.function.Consumer
import kotlin.coroutines.resumeWithException

/**
 * Manages the core instance, its activation state and the core registration.
 */
class CoreConnector (
    internal val serviceManager: ServiceManager,
    private val prefs: SharedPreferences,
    private val tokenProvider: AuthProvider,
    private val coreFactory: CoreServiceFactory
) {

    /**
     * Read only while createCore builds the core, so changes after that do not reach an existing
     * core.
     */
    var settings: Settings? = null

    /**
     * Cached by createCore so later calls reuse one instance; while null, the next createCore
     * builds a fresh core.
     */
    internal var core: CoreServiceApi? = null
    /**
     * Stays null until refreshActivation gets a result, then is true only for the ACTIVATED state;
     * a failed read leaves it unchanged.
     */
    val activated = MutableStateFlow<Boolean?>(null)

    /** Run once the core has reported its deactivation. */
    internal var onDeactivated: (() -> Unit)? = null

    /**
     * Set once device info has been sent, so later ACTIVATED results in refreshActivation skip
     * sending it again.
     */
    private var deviceInfoSent = false
    /**
     * Comes either from the core's answer in refreshActivation (null when that answer is a
     * failure) or from auth data in register; loadActivateInfo falls back to prefs while it is
     * null.
     */
    private var activateInfo: ActivateInfo? = null

    /**
     * Reads the activate info from the core and updates [activated].
     * Sends the device info to the core once it is activated.
     *
     * @return the core activate info result / null if the core reported a system error
     */
    internal suspend fun refreshActivation(context: Context): Result<ActivateInfo, ActivateFailureReason>? {
        try {
            // Assumes the factory returns a CoreService, since the callback API lives on its inner
            // core.
            val coreService = createCore() as CoreService
            // Kind 0 resumes with the Result as is; a synchronous SystemErrorException resumes
            // with the exception, so it is rethrown here and caught below.
            val result = suspendCancellableCoroutine<Any?> { continuation ->
                try {
                    coreService.core.getActivateInfo(ResultCallback(continuation, 0) as Consumer<Result<ActivateInfo, ActivateFailureReason>>)
                } catch (e: SystemErrorException) {
                    continuation.resumeWithException(e)
                }
            } as Result<ActivateInfo, ActivateFailureReason>
            activateInfo = result.success
            // Example: the first ACTIVATED result sends device info, a second one skips it, and
            // NOT_ACTIVATED never sends it.
            val isActivated = result.success?.state == ActivateInfo.State.ACTIVATED
            activated.value = isActivated

            if (isActivated && !deviceInfoSent) {
                Ln.i("CoreConnector: already activated, update device info")
                // The flag is set before the call, so a throwing setDeviceInfo still counts as
                // sent; its SystemErrorException lands in the catch and the method returns null.
                deviceInfoSent = true
                (createCore() as CoreService).core.setDeviceInfo(buildDeviceInfo(context))
            }

            return result
        } catch (e: SystemErrorException) {
            // When getActivateInfo itself fails, activated and activateInfo keep their previous
            // values.
            Ln.e(e)
        }
        return null
    }

    /**
     * Gets the core instance, creating one if not created already.
     */
    fun createCore(): CoreServiceApi {
        // Options, key and listeners below are applied only when no core is cached.
        core?.let { return it}

        val options: Core.Options = Core.Options()

        val prefKey = "coreKeyBytes"
        val keyProp = prefs.getString(prefKey, null)
        // A missing or empty pref makes a new 40-byte random key, stored so later runs pass the
        // same database key.
        val coreKey = if (keyProp.isNullOrEmpty()) {
            // Generate key and store in the persistent shared preferences
            val newKey = ByteArray(40)
            SecureRandom().nextBytes(newKey)
            val newKeyString = Base64.encodeToString(newKey, Base64.DEFAULT)
            prefs.edit()?.putString(prefKey, newKeyString)?.apply();
            newKey
        } else {
            // Load existing key from stored shared preferences
            Base64.decode(keyProp, Base64.DEFAULT)
        }

        options.setDatabaseKey(coreKey)

        // The core stopped by itself: rebuild the tunnel while the VPN service runs, else shut down.
        options.setStopListener {
            Ln.i("CoreConnector: core stopListener triggered.")
            // onDeactivated is cleared before it runs, so it fires for one stop only; every stop
            // without it falls through to the tunnel branches.
            val deactivated = onDeactivated
            onDeactivated = null
            val vpnService = BIGVpnService.instance
            if (deactivated != null) deactivated()
            else if (vpnService != null && !vpnService.stopping) vpnService.restartTunnel()
            else launchInApplicationScope { serviceManager.disableTunnel() }
        }

        // Without settings, certificate verification keeps the Options default.
        settings?.let { options.setVerifyCertificates(it.verifyCertificates) }

        val coreDir = File("${settings?.dataDir}/core")
        if (!coreDir.exists()) {
            // mkdir creates only the final folder, not missing parents, and its result is not
            // checked.
            coreDir.mkdir()
        }

        options.setDataDirectory(coreDir.path)
        options.setLogDirectory(Ln.logFileBasePath)
        // Maps the Android log level to the core threshold, e.g. Log.DEBUG gives 6, while Log.INFO
        // and unlisted levels get 5.
        options.setLogThreshold(when (Ln.logLevel) {
            Log.VERBOSE -> 7
            Log.DEBUG -> 6
            Log.WARN -> 3
            Log.ERROR, Log.ASSERT -> 2
            else -> 5
        })

        // The OS log tee is off when there are no settings.
        options.setLogTeeToOs(settings?.logTeeToOs ?: false)

        // Core notifications are passed to DispatchConsumer, built with this connector.
        options.setNotificationFunction(DispatchConsumer(this, 0) as Consumer<com.garrobex.big.core.Notification>)

        options.setEidBaseUrl("")
        options.setEidClientId("")

        // Create new core instance
        core = coreFactory(options)

        return core!!
    }

    private fun buildDeviceInfo(context: Context): DeviceInfo {
        // The package's version name falls back to "0" and its long version code to 0; the rest
        // comes from Build fields.
        return DeviceInfo(
            context.packageManager.getPackageInfo(context.packageName, 0)?.versionName
                ?: "0",
            context.packageManager.getPackageInfo(context.packageName, 0)
                ?.longVersionCode ?: 0L,
            "",
            Build.VERSION.RELEASE,
            Build.VERSION.SECURITY_PATCH,
            Build.PRODUCT,
            Build.MODEL,
            Build.MANUFACTURER
        )
    }

    /**
     * Registration coroutine that registers the core with the given auth data
     *
     * @param authData the auth data to register with
     * @return the core registration result
     */
    internal suspend fun register(authData: AuthInfo?): RegistrationResult {
        Ln.i("CoreConnector: register")

        // Null auth data or null fields become empty strings, so the core is still asked to
        // register.
        val registerParams = RegisterParameters(
            authData?.tenantId.orEmpty(),
            authData?.userId.orEmpty(),
            authData?.accessToken.orEmpty(),
            authData?.endpointId.orEmpty(),
            authData?.serviceUrl.orEmpty())

        if (authData != null) {
            // Set and persisted before the core answers, so loadActivateInfo and
            // socketServiceExists see it even when registration then fails.
            activateInfo = ActivateInfo(
                ActivateInfo.State.ACTIVATED,
                0L,
                authData.tenantId,
                authData.userId,
                authData.endpointId,
                authData.machineId,
                "")

            // The stored JSON keeps machineId under the deviceId key.
            prefs.edit().putString("activateInfo", activateInfo2JSON(authData)).apply()
        }

        Ln.d("CoreConnector: registerParams=$registerParams")

        // Cancellation of the waiting coroutine is not caught here and propagates to the caller.
        try {
            val coreService = createCore() as CoreService
            val registerResult = suspendCancellableCoroutine<Any?> { continuation ->
                try {
                    // Kind 3 reaches ResultCallback's default branch, which resumes with the
                    // Result unchanged.
                    coreService.core.startRegister(registerParams, ResultCallback(continuation, 3) as Consumer<Result<RegisterInfo, RegisterFailureReason>>)
                } catch (e: SystemErrorException) {
                    continuation.resumeWithException(e)
                }
            } as Result<*, *>
            val registerInfo = registerResult.success as RegisterInfo?
            val connectResult = when (registerResult.reason as RegisterFailureReason?) {
                // No failure reason counts as success; any reason not listed maps to FAILED.
                null -> ConnectResult.SUCCESS
                RegisterFailureReason.ENDPOINT_GONE -> ConnectResult.ENDPOINT_GONE
                RegisterFailureReason.INVALID_TOKEN -> ConnectResult.INVALID_TOKEN
                RegisterFailureReason.INVALID_USER_ID -> ConnectResult.INVALID_USER_ID
                RegisterFailureReason.DISABLED -> ConnectResult.DISABLED
                RegisterFailureReason.CANCELLED -> ConnectResult.CANCELLED
                RegisterFailureReason.BUSY -> ConnectResult.BUSY
                else -> ConnectResult.FAILED
            }

            return RegistrationResult(registerInfo, connectResult)
        } catch (e: SystemErrorException) {
            // A system error from startRegister or delivered through the callback gives a result
            // with no info and FAILED.
            Ln.e(e,"Registration failed")
        }

        return RegistrationResult(null, ConnectResult.FAILED)
    }

    /**
     * Goes through createCore, so a call with no cached core builds one before cancelling.
     */
    internal fun cancelRegistration() {
        Ln.i("CoreConnector: cancel registration")
        (createCore() as CoreService).core.cancelRegister()
    }

    internal fun loadActivateInfo() : ActivateInfo? {
        // Only while activateInfo is null are prefs parsed, and the parsed value is returned
        // without being cached; a missing pref makes the parse fail, which yields null.
        if (activateInfo == null) {
            try {
                val jsonObj = JSONObject(prefs.getString("activateInfo", "") ?: "")
                val pillarEid = AuthInfoJson.fromJson(jsonObj)

                return ActivateInfo(
                    ActivateInfo.State.ACTIVATED,
                    0L,
                    pillarEid.tenantId,
                    pillarEid.userId,
                    pillarEid.endpointId,
                    pillarEid.machineId,
                    ""
                )
            } catch (e: JSONException) {
                Ln.e(e, "Unable to parse persisted activate info")
            }
        }
        return activateInfo
    }

    private fun activateInfo2JSON(authData: AuthInfo) : String {
        try {
            // put with a null value leaves that key out of the JSON.
            val json = JSONObject()
            json.put("tenantId", authData.tenantId)
            json.put("deviceId", authData.machineId)
            json.put("endpointId", authData.endpointId)
            json.put("userId", authData.userId)
            json.put("serviceUrl", authData.serviceUrl)
            return json.toString()
        } catch (e: JSONException) {
            // On failure an empty string is returned and stored by register.
            Ln.e(e)
        }
        return ""
    }

    /**
     * Whether the VPN profile needs activating again (what vpnEnabledState tells its readers: the
     * screens close, the widget shows the activation prompt): the core reports itself not activated
     * although BIG registered before (its activation info is saved).
     */
    internal suspend fun socketServiceExists(context: Context): Boolean =
        refreshActivation(context)?.success?.state == ActivateInfo.State.NOT_ACTIVATED && prefs.contains("activateInfo")

    /** Collects the core's diagnostics (its stats) into a file in the log folder, which shared logs include. */
    fun generateCoredump() {
        (createCore() as CoreService).core.getStats { File(Ln.logFileBasePath, "coredump-${System.currentTimeMillis()}.json").writeText(it) }
    }

    /** Destroys the core; the next createCore builds a new one. */
    internal fun destroyConnector() {
        Ln.i("CoreConnector - destroy")
        // The null check avoids createCore, so no core is built just to be destroyed.
        if (core != null) DestroyConnectorLambda(this)()
    }
}
