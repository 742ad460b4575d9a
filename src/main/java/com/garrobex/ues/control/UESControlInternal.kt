/*
 * Implements UESControl by passing most calls to UESControlProxy and passing listener registration
 * to UESControlStateManager and serviceManager. initialize must run before anything else. It sets
 * the application context and the context map that activation reads, then starts native helpers
 * and a dedicated handler thread before initializing the proxy and serviceManager. Each public
 * activate overload hands this instance to a helper on taskExecutor. The option-based path
 * requests an auth token, and the AuthStatus path either maps a failure to an ActivationStatus or
 * starts a device-id lookup. handleDeviceId puts a device id into the map and asks the proxy to
 * activate.
 */
package com.garrobex.ues.control

import android.content.Context
import android.os.Build
import android.os.HandlerThread
import com.garrobex.ues.control.auth.AuthManager
import com.garrobex.ues.control.auth.AuthStatus
import com.garrobex.ues.control.logger.Logger
import com.garrobex.ues.control.model.ActivationCredential
import com.garrobex.ues.control.model.ActivationOption
import com.garrobex.ues.control.model.ActivationStatus
import com.garrobex.ues.control.model.ConfigurationOption
import com.garrobex.ues.control.model.EnvironmentType
import com.garrobex.ues.control.model.UESAppInfo
import com.garrobex.ues.control.model.UESControlSetting
import com.garrobex.ues.control.model.ActivationOptionKt
import com.garrobex.ues.control.model.ConfigurationOptionKt
import com.garrobex.ues.control.pushmessage.FCMManager
import com.garrobex.ues.control.utility.TaskExecutor
import com.fenvera.ndkproxy.ControlInterface
import com.fenvera.securestore.BBDSecureStoreCallback
import com.solmetro.gd.ndkproxy.NativeExecutionHandler
import com.solmetro.gd.ndkproxy.util.GDDeviceInfo
import com.solmetro.gd.utils.GDTEEManager
import com.solmetro.gd.utils.UtilsInitialiser
import config.ConfigState
import control.IdControlBase
import deviceid.DeviceIdController
import java.util.HashMap
import java.util.UUID
import services.ServiceRepository

/**
 * Internal implementation of [UESControl].
 *
 * @property controlProxy  [UESControlProxy] instance.
 * @property fcmManager [FCMManager] instance.
 * @property controlStateManager [UESControlStateManager] instance.
 * @property serviceRepository [ServiceRepository] instance.
 * @property taskExecutor [TaskExecutor] instance.
 * @property lifecycleHandler [UESLifecycleHandler] instance.
 * @property applicationContext Android application context.
 * @property appContextInfo Application context information.
 * @property serviceManager [UESServiceManager] instance,
 *  responsible for managing services.
 */
@SuppressWarnings("LateinitUsage")
class UESControlInternal internal constructor(
    internal val controlProxy: UESControlProxy,
    private val fcmManager: FCMManager,
    private val controlStateManager: UESControlStateManager,
    private val serviceRepository: ServiceRepository,
    private val taskExecutor: TaskExecutor,
    private val lifecycleHandler: UESLifecycleHandler

) : UESControl {

    internal val logger: Logger = Logger.getInstance()
    /**
     * Set only by initialize; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var applicationContext: Context
    /**
     * Built once in initialize from the app info, the supported services and the stored container
     * key.
     */
    private lateinit var appContextInfo: HashMap<String, String>
    /**
     * Assigned outside the constructor and must be set before initialize or any listener
     * registration, since those call it directly.
     */
    internal lateinit var serviceManager: UESServiceManager
    @SuppressWarnings("PropertyNaming")
    private val storageController: ControlInterface = ControlInterface(object : BBDSecureStoreCallback {
        override fun doWipe(nameSpace: String) {}

        override fun doInitCallback(success: Boolean, errorCode: Int) {}
    })

    /**
     * Each public activate overload returns at once; the work runs on taskExecutor, and the result
     * arrives later through callback.
     */
    override fun activate(callback: (ActivationStatus) -> Unit) {
        taskExecutor.execute { activateDefault(this, callback) }
    }

    override fun activate(credential: String, callback: (ActivationStatus) -> Unit) {
        taskExecutor.execute { activateByCredential(this, credential, callback) }
    }

    override fun activate(credential: ActivationCredential, callback: (ActivationStatus) -> Unit) {
        taskExecutor.execute { activateWithCredential(this, credential, callback) }
    }

    internal fun activate(option: ActivationOption, callback: (ActivationStatus) -> Unit) {

        // An invalid option is reported through callback synchronously, and no token request is
        // made.
        if (!ActivationOptionKt.isValid(option)) {
            callback.invoke(ActivationStatus.InvalidParameters)
            logger.log(16, UESControl::class, "invalid activation option $option")
            return
        }

        // The token result comes back through AuthResultCallback, which holds this instance to
        // continue activation.
        AuthManager(applicationContext).requestAuthToken(
            option,
            AuthResultCallback(this, callback)
        )

        logger.log(14, UESControl::class, "requesting ues activation")
    }

    /**
     * The appContextInfo parameter shadows the field of the same name, so the caller's map, not
     * the field, is what reaches ConfigState.
     */
    internal fun activate(authStatus: AuthStatus, appContextInfo: HashMap<String, String>, callback: (ActivationStatus) -> Unit) {
        when (authStatus) {
            AuthStatus.Canceled -> callback.invoke(ActivationStatus.Canceled)
            AuthStatus.NetworkFailure -> callback.invoke(ActivationStatus.NetworkFailure)
            AuthStatus.Failure -> callback.invoke(ActivationStatus.RequestTokenFailure)
            AuthStatus.BrowserFailure -> callback.invoke(ActivationStatus.MissingBrowserApplication)
            else -> {
                // ConfigState carries the map, this instance, the value 1 and the caller's
                // callback to the device-id control.
                val stateCallback = ConfigState(appContextInfo, this, 1, callback)
                // The shared device-id control is created on first use, in its INIT state.
                val deviceIdControl = IdControlBase.instance ?: DeviceIdController().apply { state = 1 }
                // In this branch the callback is not invoked here; the result comes back through
                // stateCallback.
                deviceIdControl.onStateChanged(stateCallback)
            }
        }
    }

    /**
     * Configures UES with the given option.
     * Reports false when the option is invalid.
     *
     * @param option [ConfigurationOption] instance.
     * @param callback Receives the configuration result.
     */
    override fun configure(option: ConfigurationOption, callback: (Boolean) -> Unit) {

        // An invalid option yields false synchronously and the proxy is never contacted.
        if (!ConfigurationOptionKt.isValid(option)) {
            callback.invoke(false)
            logger.log(16, UESControl::class, "invalid configuration option $option")
            return
        }
        // The option is flattened into a map for the proxy, which reports the outcome through
        // callback.
        controlProxy.configure(ConfigurationOptionKt.getMapValue(option), callback)
        logger.log(14, UESControl::class, "requested ues to configure")
    }

    /**
     * Requests UES deactivation.
     *
     * @param callback Receives the deactivation result.
     */
    override fun deactivate(callback: (Boolean) -> Unit) {
        controlProxy.deactivate(callback)
        logger.log(14, UESControl::class, "requesting ues deactivation")
    }

    override fun getEnvironmentType(): EnvironmentType = controlProxy.getEnvironmentType()

    override fun getSettingData(): UESControlSetting {
        // A new UESDataProvider is created on every call.
        return UESDataProvider().requestSettingData()
    }

    /**
     * Initializes UES control framework with application
     * data.
     *
     * @param info Application data used during initialization.
     */
    override fun initialize(info: UESAppInfo) {
        // Must be assigned before getContextInformation, which reads filesDir from this context.
        applicationContext = info.appContext
        appContextInfo = getContextInformation(info)
        // Runs after both fields are set, because it passes appContextInfo to the proxy and builds
        // the native handler from applicationContext.
        initializeInternal()
    }

    /**
     * Returns whether UES is activated.
     */
    override fun isActivated(): Boolean = controlProxy.isActivated()

    /**
     * Registers listener for service updates.
     *
     * @param listener [ServiceUpdateListener].
     */
    override fun registerServiceUpdateListener(listener: ServiceUpdateListener) {
        // Throws UninitializedPropertyAccessException if serviceManager has not been assigned yet.
        serviceManager.addChangeListener(listener)
    }

    /**
     * Registers listener for the application state changes.
     *
     * @param listener [UESAppStateListener] instance.
     */
    override fun registerStateListener(listener: UESAppStateListener) {
        controlStateManager.registerListener(listener)
        logger.log(16, UESControl::class, "registered state listener")
    }

    /**
     * Stops the UES control.
     */
    override fun stop() {
        controlProxy.stop()
        logger.log(16, UESControl::class, "stopping ues control")
    }

    /**
     * Unregisters listener for service updates.
     *
     * @param listener [ServiceUpdateListener].
     */
    override fun unregisterServiceUpdateListener(listener: ServiceUpdateListener) {
        // Like registration, this needs serviceManager to be assigned.
        serviceManager.removeChangeListener(listener)
    }

    /**
     * Unregisters listener for the application state changes.
     *
     * @param listener [UESAppStateListener] instance.
     */
    override fun unregisterStateListener(listener: UESAppStateListener) {
        controlStateManager.unregisterListener(listener)
        logger.log(16, UESControl::class, "unregistered state listener")
    }

    /**
     * Initializes UES control.
     */
    private fun initializeInternal() {
        // Native utilities, device info and the TEE manager are set up first, then the native
        // handler, then the proxy and serviceManager.
        UtilsInitialiser.initialise()
        GDDeviceInfo.getInstance().init()
        GDTEEManager.createInstance().Init()
        val nativeHandler = HandlerThread(UES_NATIVE_EXECUTION_THREAD_NAME)
        // The thread is started before its looper is read, because HandlerThread.getLooper returns
        // null on a thread that has not started.
        nativeHandler.start()
        NativeExecutionHandler.createInstance(applicationContext, nativeHandler.looper)
        controlProxy.initialize(appContextInfo)
        serviceManager.initialize()
        logger.log(14, UESControl::class, "initialized the ues control")
    }

    /**
     * Returns information from the application context.
     *
     * @param appContext [UESAppInfo] instance.
     */
    private fun getContextInformation(appContext: UESAppInfo): HashMap<String, String> {
        val map = HashMap<String, String>()
        val supportedServices = serviceRepository.getSupportedServices()
        map["entitlement.id"] = appContext.entitlementId
        map["entitlement.version"] = appContext.entitlementVersion
        // Services are joined with commas, so ["a", "b"] becomes "a,b"; an empty list gives an
        // empty string.
        map["app.supported.services"] = supportedServices.joinToString(DELIMITER)
        // A per-install random UUID, kept in shared preferences so it stays the same across
        // launches.
        map["app.secure.storage.key"] = getSecureStorageContainerKey()
        map["app.container.dir"] = applicationContext.filesDir.absolutePath

        return map
    }

    /**
     * Returns the key of the secure storage container
     */
    private fun getSecureStorageContainerKey(): String {
        val sharedPreferences =
            applicationContext.getSharedPreferences(UES_CONTROL_SETTING_NAME, Context.MODE_PRIVATE)
        // The UUID is written only when the "sid" key is absent, so later calls return the same
        // value.
        if (!sharedPreferences.contains(UES_CONTROL_SETTING_ID_KEY)) {
            sharedPreferences.edit().apply {
                putString(UES_CONTROL_SETTING_ID_KEY, UUID.randomUUID().toString())
                // apply writes to disk asynchronously, but it updates the in-memory preferences at
                // once, so the getString below already sees the new value.
                apply()
            }
        }
        // getString is typed String?, and the cast states it is non-null because the key was
        // ensured above.
        return sharedPreferences.getString(UES_CONTROL_SETTING_ID_KEY, "") as String
    }

    companion object {
        private const val DELIMITER = ","
        private const val UES_CONTROL_SETTING_ID_KEY = "sid"
        private const val UES_CONTROL_SETTING_NAME = "ues.control.settings"
        private const val UES_NATIVE_EXECUTION_THREAD_NAME = "ues.native.execution.handler"
        private val EMULATOR_MODEL = "emulator-" + Build.VERSION.RELEASE

        /**
         * Writes deviceId into the given map, replacing any earlier "device.id" entry, then starts
         * activation through the proxy. The caller's callback is wrapped in
         * ActivationStatusCallback.
         */
        @JvmStatic
        fun handleDeviceId(
            map: HashMap<String, String>,
            uesControlInternal: UESControlInternal,
            callback: (ActivationStatus) -> Unit,
            deviceId: String
        ) {
            map["device.id"] = deviceId
            uesControlInternal.controlProxy.activate(
                map,
                ActivationStatusCallback(callback)
            )
        }
    }
}
