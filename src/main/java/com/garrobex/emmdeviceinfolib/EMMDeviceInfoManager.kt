/*
 * Runs a device-enrolment flow whose state lives entirely in one companion object. A caller first
 * stores the server URL, tenant, UES device id and application context, then obtains a JWT and
 * fetches a configuration from the server. The parsed configuration decides between showing a
 * banner for MSAL sign-in (the Intune path) or posting the app configuration back to the server
 * (the UEM paths). Sign-in starts from the banner, the help screen or a brokered activity; it
 * builds an MSAL single-account app from a rewritten raw config file, acquires a token asking for
 * a deviceid claim, stores the id and may post the updated configuration. Progress is published
 * through two StateFlows and a LiveData, and disable returns the flags and flows to their starting
 * values.
 */
package com.garrobex.emmdeviceinfolib

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.Base64
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.garrobex.emmdeviceinfolib.api.EMMNetworkResponseCallback
import com.garrobex.emmdeviceinfolib.callbacks.JwtFetchCallback
import com.garrobex.emmdeviceinfolib.callbacks.TaskCompletionCallback
import com.garrobex.emmdeviceinfolib.coroutine.GetEMMConfigFromServerCoroutine
import com.garrobex.emmdeviceinfolib.coroutine.PostEMMConfigToServerCoroutine
import com.garrobex.emmdeviceinfolib.data.ConfigDataParser
import com.garrobex.emmdeviceinfolib.notifications.EMMNotificationWorkManager
import com.garrobex.emmdeviceinfolib.utils.EMMLog
import com.garrobex.emmdeviceinfolib.utils.StorageUtils
import com.garrobex.emmdeviceinfolib.widget.BannerView
import com.microsoft.identity.client.AcquireTokenParameters
import com.microsoft.identity.client.AuthenticationCallback
import com.microsoft.identity.client.IAuthenticationResult
import com.microsoft.identity.client.IPublicClientApplication
import com.microsoft.identity.client.ISingleAccountPublicClientApplication
import com.microsoft.identity.client.PublicClientApplication
import com.microsoft.identity.client.claims.ClaimsRequest
import com.microsoft.identity.client.claims.RequestedClaimAdditionalInformation
import com.microsoft.identity.client.exception.MsalException
import com.microsoft.identity.common.internal.broker.PackageHelper
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import org.json.JSONObject
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.URLEncoder
import java.nio.charset.Charset
import java.util.ArrayList
import java.util.HashMap
import java.util.regex.Pattern

/**
 * Has no instance members: all behaviour and state sit in the companion object, so every caller in
 * the process shares one set of values.
 */
class EMMDeviceInfoManager {

    companion object {
        /**
         * Set to true only in the Intune branch of makeGetConfigRequest, and read through
         * isBannerRequiredAfterGetConfigLiveData.
         */
        private val mIsBannerRequiredAfterGetConfigLiveData = MutableLiveData<Boolean>()

        /**
         * Saved when the caller's JwtFetchCallback delivers a token; the banner click handler does
         * nothing while it is null, and every post to the server reuses it.
         */
        private var mJwtToken: String? = null
        /**
         * Created in getMSALDeviceId once MSAL builds the app, and kept so that disable can sign
         * out of it.
         */
        private var mSingleAccountApp: ISingleAccountPublicClientApplication? = null
        internal var mTenantId: String? = null

        /**
         * Raw text of the last non-blank get-config response. The banner click checks whether it
         * is blank to decide whether to fetch again, and makeMSALCall parses it again for the
         * client id and authority.
         */
        private var mConfigurationData: String? = null

        /**
         * True from the start of makeMSALCall until its completion callback runs;
         * sendSettingsToBridge and disable also set it back to false.
         */
        internal var mIsMSALDeviceIDFetchProcessExecuting: Boolean = false
        /**
         * Compared with zero in continueConfiguration: any positive value stops that method from
         * starting the help screen itself.
         */
        internal var mMSBrokeredActivityRunningCount = 0
        /**
         * Set to true only by the Intune branch of makeGetConfigRequest and to false by disable.
         * It gates onBannerClick, isMsalAuthRequired and the Success state in makeMSALCall.
         */
        internal var mIsIntuneMAMEnabled: Boolean = false
        /**
         * Activity used for the interactive MSAL prompt. It is written by the banner,
         * brokered-activity and continueConfiguration paths, and read back by
         * makeMSALCallFromHelpScreen.
         */
        private var mActivityContext: Context? = null
        /**
         * Assigned only by initializeEMMIntune. Several methods dereference it with !!, so
         * initializeEMMIntune has to run before them.
         */
        private var mAppContext: Context? = null
        /**
         * Stored by continueConfiguration so the help screen path can pass it on later; disable
         * clears it.
         */
        private var mMsalAuthCallback: TaskCompletionCallback? = null
        /**
         * Invoked first in makeMSALCall's completion callback, before the flag, the banner and the
         * auth state are updated.
         */
        private var mConfigurationCompleted: TaskCompletionCallback? = null

        // Information needed to post data to the server
        internal var mUrl: String? = null
        /**
         * Sent with every post from postEMMConfigToServer.
         */
        internal var mUesDeviceId: String? = null


        /**
         * Holds only the most recent banner created by getBannerView; makeMSALCall's completion
         * shows or hides this one.
         */
        private var mBannerView: BannerView? = null

        /**
         * Runs once, the first time the companion is touched, so logging is ready before any
         * method below writes to it.
         */
        init {
            EMMLog.initialize()
        }

        /**
         * Empty at start and after disable; InProgress while a token or response is awaited;
         * Success for any non-blank String response; Error otherwise.
         */
        internal sealed class GetConfigRequestState {
            object Empty : GetConfigRequestState()
            object InProgress : GetConfigRequestState()
            object Success : GetConfigRequestState()
            object Error : GetConfigRequestState()
        }

        /**
         * InProgress is set when makeMSALCall starts. Success needs the Intune flag and a stored
         * device id; every other outcome, including a failed or cancelled sign-in, ends as Error.
         */
        internal sealed class MSALAuthState {
            object Empty : MSALAuthState()
            object InProgress : MSALAuthState()
            object Success : MSALAuthState()
            object Error : MSALAuthState()
        }

        // Get Config request state flow
        internal val mGetConfigRequestMutableStateFlow: MutableStateFlow<GetConfigRequestState> =
            MutableStateFlow(GetConfigRequestState.Empty)

        /**
         * Read-only view over the mutable flow above, so observers see the same value without
         * being able to set it.
         */
        internal val mGetConfigRequestStateFlow: StateFlow<GetConfigRequestState> =
            mGetConfigRequestMutableStateFlow.asStateFlow()

        // MSALAuth state flow
        internal val mMsalAuthMutableStateFlow: MutableStateFlow<MSALAuthState> = MutableStateFlow(MSALAuthState.Empty)
        internal val mMsalAuthStateFlow: StateFlow<MSALAuthState> = mMsalAuthMutableStateFlow.asStateFlow()


        // MSAL Client ID
        internal var mMsalClientId: String? = ""

        /**
         * Key/value map that is serialised to JSON for every post. It is replaced by each parsed
         * configuration, gains deviceType, aadDeviceId, aadUserId and azureTenantId entries later,
         * and is cleared by disable.
         */
        var mAppConfiguration = HashMap<String, String?>()

        /**
         * Returned as LiveData so that callers can observe the value but cannot set it.
         */
        internal fun isBannerRequiredAfterGetConfigLiveData(): LiveData<Boolean> {
            return mIsBannerRequiredAfterGetConfigLiveData
        }

        private fun getRedirectUriForBroker(context: Context): String {
            return "msauth://" + context.applicationContext.packageName + "/" +
                    getBase64SignatureHash(context)
        }

        /**
         * The signature value from PackageHelper is URL-encoded, so characters such as +, / and =
         * cannot break the path segment of the redirect URI.
         */
        private fun getBase64SignatureHash(context: Context): String {
            val packageHelper = PackageHelper(context.packageManager)
            val signatureDigest = packageHelper.getSha1SignatureForPackage(context.getPackageName())
            // URL encode the base64 string
            return URLEncoder.encode(signatureDigest, "UTF-8")
        }

        /**
         * Writes the rewritten MSAL configuration to a new temp file in the cache directory and
         * returns it. If the config cannot be read, the file is returned with nothing written to
         * it. An IOException from createTempFile is not caught here.
         */
        private fun getConfigFile(context: Context, resourceId: Int, clientId: String?): File? {
            // Read the contents of the json config file from the raw resource
            val inputStream: InputStream = context.getResources().openRawResource(resourceId)

            val cacheDir: File? = context.getCacheDir()
            // createTempFile inserts a random part between prefix and suffix, so repeated calls
            // create separate files instead of overwriting one.
            val tempfile: File = File.createTempFile("msal_app_config", ".json", cacheDir)

            // Update the client id and redirect uri in the json configuration
            val config: String? = loadConfigurationAndUpdateClientId(context, inputStream, clientId)

            if (config != null) {
                // use closes the stream even if write throws.
                FileOutputStream(tempfile).use { out ->
                    val strToBytes: ByteArray = config.toByteArray(
                        Charset.defaultCharset()
                    )
                    out.write(strToBytes)
                }
            }
            return tempfile
        }

        /**
         * To load configuration file and update client_id and redirect_uri in config
         * @param configStream InputStream for a configStream object
         * @param clientIdToUpdateInConfig String ClientId To Be in Configuration
         * @return String data as a string with clientId and redirect uri in it
         */
        private fun loadConfigurationAndUpdateClientId(
            context: Context,
            configStream: InputStream,
            clientIdToUpdateInConfig: String?
        ): String? {
            // The array is sized from available() and filled by a single read. If opening or
            // reading throws, configData may stay null, and the method then returns null.
            var configData: ByteArray? = null
            try {
                configData = ByteArray(configStream.available())
                configStream.read(configData)
            } catch (e: IOException) {
                EMMLog.e(this, "Unable to open provided configuration file." + e.message)
            } finally {
                // Closing is done in finally so the stream is released whether or not the read
                // succeeded; a failure to close is only logged.
                try {
                    configStream.close()
                } catch (e: IOException) {
                    EMMLog.w(this, "loadConfiguration->Unable to close provided configuration file. This can cause memory leak.")
                }
            }

            // put replaces any existing client_id and redirect_uri entries; with org.json a null
            // client id removes the key instead. Malformed JSON throws JSONException, which is not
            // caught here.
            if (configData != null) {
                val config: JSONObject = JSONObject(String(configData))
                config.put("client_id", clientIdToUpdateInConfig)
                config.put("redirect_uri", getRedirectUriForBroker(context))
                return config.toString()
            }
            return null
        }

        /**
         * Entry point after initializeEMMIntune. The request is only sent once the caller's
         * callback delivers a token, and the !! reads of mAppContext, mUrl and the token require
         * all three to be non-null by then.
         */
        fun sendSettingsToBridge(
            jwtFetchCallback: JwtFetchCallback,
            taskCompletionCallback: TaskCompletionCallback
        ) {

            EMMLog.d(this, "[EMM] sendSettingsToBridge: IN");
            // Reset the MSAL device id fetch flag
            mIsMSALDeviceIDFetchProcessExecuting = false
            // Set before waiting for the token, so observers already see the request as pending
            // while the token is being fetched.
            mGetConfigRequestMutableStateFlow.value = GetConfigRequestState.InProgress
            jwtFetchCallback.getToken { jwtToken ->
                mJwtToken = jwtToken
                makeGetConfigRequest(mAppContext!!, mUrl!!, jwtToken!!, taskCompletionCallback)
            }
        }

        /**
         * The list always holds exactly one view, the banner, and its click handler receives
         * msalAuthCallback.
         */
        fun getEMMDeviceInfoViews(
            activity: Activity,
            msalAuthCallback: TaskCompletionCallback
        ): MutableList<View> {
            val views = ArrayList<View>()
            views.add(getBannerView(activity, msalAuthCallback))
            return views
        }

        /**
         * A new banner is created on every call and replaces mBannerView. It starts hidden while
         * the help screen is still owed, that is, Intune is on, no device id is stored and the
         * help screen has not been shown.
         */
        private fun getBannerView(context: Context, taskCompletionCallback: TaskCompletionCallback): View {
            mBannerView = BannerView(context)
            if (doesMSALHelpNeedTobeShown(context)) {
                mBannerView?.visibility = View.GONE;
            }

            // Clicks are ignored until a JWT is known. With no stored configuration it is fetched
            // first, and the activity and caller callback are wrapped in ContextTaskCallback;
            // otherwise sign-in starts at once. Either way, regular notifications are scheduled.
            mBannerView?.setOnRegisterClickListener { view ->
                if ((mJwtToken != null)) {
                    if (mConfigurationData.isNullOrBlank()) {
                        EMMLog.i(this, "[EMM] EMM Configuration is not found, fetching on demand.")
                        makeGetConfigRequest(
                            mAppContext!!,
                            mUrl!!,
                            mJwtToken!!,
                            ContextTaskCallback(0, context, taskCompletionCallback)
                        )
                    } else {
                        EMMLog.i(this, "[EMM] Configuration already exist.")
                        makeMSALCallFromBanner(context, taskCompletionCallback)
                    }

                    // Start Scheduling notification after banner is clicked.
                    EMMNotificationWorkManager.scheduleRegularNotification(context)
                }
            }
            return mBannerView!!
        }

        /**
         * Stores the server url, tenant id, UES device id and application context.
         * @param tenantId the ID of the tenant to which to log in. This can be a domain
         * or the GUID representing the tenant ID.
         * @param context component provided to fetch saved data
         */
        fun initializeEMMIntune(url: String?, tenantId: String?, uesDeviceId: String?, context: Context?) {
            // Only assigns the values; none are checked, and nulls are stored as given, which
            // later !! reads of mUrl and mAppContext depend on.
            mUrl = url
            mTenantId = tenantId
            mUesDeviceId = uesDeviceId
            mAppContext = context
        }

        /**
         * To Make Get Config data call as per provided url
         * @param context Context of component to save the data
         * @param taskCompletionCallback TaskCompletionCallback
         */
        private fun makeGetConfigRequest(
            context: Context,
            url: String,
            jwtToken: String,
            taskCompletionCallback: TaskCompletionCallback?
        ) {
            EMMLog.i(this, "[EMM] Make Get Config Request.")
            mGetConfigRequestMutableStateFlow.value = GetConfigRequestState.InProgress;
            // GetEMMConfigFromServerCoroutine receives the URL, the JWT and this callback, and
            // execute() starts it; handleResponse gets the server's answer.
            GetEMMConfigFromServerCoroutine(url, jwtToken, object : EMMNetworkResponseCallback {
                override fun handleResponse(response: Any?) {
                    EMMLog.i(this, "[EMM] Configuration response received on activation.")

                    var configurationResponse: String? = null
                    // Only a String response is used; null or any other type leaves
                    // configurationResponse null and leads to the Error branch.
                    if (response is String) {
                        configurationResponse = response
                        EMMLog.i(this, "[EMM] GET Config API response: $response")
                    }

                    // Example: Intune connector on, Intune app configuration invalid and client id
                    // abc means the Intune branch runs: the flag is set, abc is stored and the
                    // banner LiveData becomes true. UEM connector with MDM activation posts the
                    // map directly when its MDM configuration is valid, and otherwise goes through
                    // the deviceType android path.
                    if (!configurationResponse.isNullOrBlank()) {
                        mConfigurationData = configurationResponse
                        val configDataParser = ConfigDataParser(mConfigurationData, context)
                        // The map is replaced wholesale, so keys added earlier, such as
                        // aadDeviceId or deviceType, are dropped until they are added again.
                        mAppConfiguration = configDataParser.appConfiguration

                        if (configDataParser.isIntuneConnectorTypeEnabled
                            && !configDataParser.isIntuneAppConfigurationValid
                            && !TextUtils.isEmpty(configDataParser.msalClientId)
                        ) {
                            EMMLog.d(this, "[EMM] Intune enabled, AppConfiguration is not valid, MSAL ClientId is available.")
                            mIsIntuneMAMEnabled = true;
                            mMsalClientId = configDataParser.msalClientId

                            EMMLog.d(
                                this,
                                "[EMM] MSAL Client ID is " + (if (TextUtils.isEmpty(mMsalClientId)) "Empty" else "$mMsalClientId")
                            )
                            // Show Banner
                            mIsBannerRequiredAfterGetConfigLiveData.value = true;
                        } else if (configDataParser.isUEMConnectorTypeEnabled
                            && configDataParser.isUEMMDMActivationTypeEnabled
                        ) {
                            if (configDataParser.isUEMMDMAppConfigurationValid) {
                                postEMMConfigToServer(ConfigSaveAppContextCallback(context))
                            } else {
                                postConfigsWithDeviceTypeAndroid(context)
                            }
                        } else if ((configDataParser.isUEMConnectorTypeEnabled
                                    && (!configDataParser.isUEMMDMActivationTypeEnabled || configDataParser.isUEMDYNAMICSActivationTypeEnabled))
                        ) {
                            postConfigsWithDeviceTypeAndroid(context)
                        }

                        // Success is set for any non-blank response, even when none of the
                        // branches above matched.
                        mGetConfigRequestMutableStateFlow.value = GetConfigRequestState.Success;
                    } else {
                        mGetConfigRequestMutableStateFlow.value = GetConfigRequestState.Error;
                        EMMLog.e(this, "[EMM] Error Retrieving configuration on app activation.")
                    }

                    // Called on both success and error, after the state flow has been updated, so
                    // callers see a state that matches the callback.
                    taskCompletionCallback?.onComplete()
                }
            }).execute()
        }

        /**
         * Does nothing unless the Intune flag was set by a parsed configuration.
         */
        fun onBannerClick(context: Context, taskCompletionCallback: TaskCompletionCallback) {
            if (mIsIntuneMAMEnabled) {
                makeMSALCallFromBanner(context, taskCompletionCallback)
            }
        }

        /**
         * The activity is remembered so that makeMSALCallFromHelpScreen can reuse it later.
         */
        private fun makeMSALCallFromBanner(context: Context, taskCompletionCallback: TaskCompletionCallback) {
            EMMLog.d(this, "[EMM] MSAL registration flow is requested from Banner.")
            mActivityContext = context
            makeMSALCall(mAppContext, mActivityContext, taskCompletionCallback)
        }

        /**
         * Relies on the activity and callback stored earlier by continueConfiguration or another
         * entry point. A missing activity makes getMSALDeviceId finish at once, and a null
         * callback is simply skipped.
         */
        internal fun makeMSALCallFromHelpScreen() {
            EMMLog.d(this, "[EMM] MSAL registration flow is requested from MSAL Help Screen.")
            makeMSALCall(mAppContext, mActivityContext, mMsalAuthCallback)
        }

        /**
         * The lock on the companion covers only starting the flow; MSAL finishes the app creation
         * and the token request later in callbacks outside it.
         */
        @Synchronized
        private fun makeMSALCall(
            appContext: Context?,
            activityContext: Context?,
            taskCompletionCallback: TaskCompletionCallback?
        ) {
            mIsMSALDeviceIDFetchProcessExecuting = true
            mMsalAuthMutableStateFlow.value = MSALAuthState.InProgress;
            // The stored configuration is parsed again, so the client id and authority come from
            // the most recent get-config response.
            val configDataParser = ConfigDataParser(mConfigurationData, appContext)
            mMsalClientId = configDataParser.msalClientId
            getMSALDeviceId(
                appContext,
                activityContext,
                mMsalClientId,
                configDataParser.msalAuthority,
                object : TaskCompletionCallback {
                    // The order is: the caller's configurationCompleted, the flag cleared, the
                    // banner updated, the auth state set, then the caller's callback. Success is
                    // judged by a stored device id, not by which MSAL callback fired; for example,
                    // a cancel after an earlier sign-in that stored an id still hides the banner.
                    override fun onComplete() {
                        if (mConfigurationCompleted != null) {
                            mConfigurationCompleted!!.onComplete()
                        }
                        mIsMSALDeviceIDFetchProcessExecuting = false
                        val isAuthenticated = (StorageUtils.getMSALDeviceIdFromPref(appContext) != null)
                        // Hide the banner once authenticated, otherwise show it.
                        if (isAuthenticated) {
                            mBannerView?.visibility = View.GONE
                        } else {
                            mBannerView?.visibility = View.VISIBLE
                        }
                        // On the UEM paths the Intune flag is false, so even a stored device id
                        // gives Error.
                        if (mIsIntuneMAMEnabled && isAuthenticated) {
                            mMsalAuthMutableStateFlow.value = MSALAuthState.Success;
                        } else {
                            mMsalAuthMutableStateFlow.value = MSALAuthState.Error;
                        }

                        taskCompletionCallback?.onComplete()
                    }
                })
        }

        /**
         * Serialises the map to JSON and posts it with the URL, JWT and UES device id. The
         * callback objects passed in by callers are invoked with true or false depending on the
         * response.
         */
        private fun postEMMConfigToServer(function: (Boolean) -> Unit) {
            val appContextJson = JSONObject(mAppConfiguration).toString()
            PostEMMConfigToServerCoroutine(
                mUrl,
                mJwtToken,
                mUesDeviceId,
                appContextJson,
                object : EMMNetworkResponseCallback {
                    override fun handleResponse(response: Any?) {
                        EMMLog.i(this, "[EMM] Post API response : $response")
                        // Only status 200 counts as success; for example, 201 or 204 passes false.
                        if (response as Int == 200) {
                            EMMLog.i(this, "[EMM] Post API response is successful.")
                            function.invoke(true);
                        } else {
                            EMMLog.i(this, "[EMM] Post API response is not successful.");
                            function.invoke(false);
                        }
                    }
                }).execute()
        }

        /**
         * Adds deviceType=android to the map, where it stays for later posts, then posts only if
         * the map's string form differs, ignoring case, from the stored AppRestrictions config. A
         * missing stored config becomes the text null and so always differs.
         */
        private fun postConfigsWithDeviceTypeAndroid(context: Context) {
            mAppConfiguration["deviceType"] = "android"
            val existingConfig = StorageUtils.getConfigs(context, "AppRestrictions")
            if (mAppConfiguration.toString()
                    .equals("$existingConfig", true).not()
            ) {
                postEMMConfigToServer(DeviceTypeRemoveCallback(context))
            }
        }

        /**
         * A null context does nothing and never calls msalAuthCallback. While the help screen is
         * still owed, MSALHelpScreen is opened instead of signing in, and msalAuthCallback is not
         * used on that branch.
         */
        internal fun makeMSALCallFromBrokeredActivity(context: Context?, msalAuthCallback: TaskCompletionCallback) {
            EMMLog.i(this, "[EMM] INTUNE_ACTIVATION MSAL registration flow is requested from Brokered Authentication.")
            mActivityContext = context
            if (mActivityContext != null) {
                if (doesMSALHelpNeedTobeShown(mActivityContext!!)) {
                    mActivityContext!!.startActivity(Intent(mActivityContext, MSALHelpScreen::class.java))
                } else {
                    makeMSALCall(mAppContext, mActivityContext, msalAuthCallback)
                }
            }
        }

        /**
         * Uses a no-op completion callback, and needs mAppContext, mUrl and mJwtToken to be set
         * already, because all three are read with !!.
         */
        internal fun makeGetConfigRequestFromMSBrokeredActivity() {
            EMMLog.i(this, "[EMM] [INTUNE_ACTIVATION] Make Get Config Request From MS Brokered Activity.")
            makeGetConfigRequest(mAppContext!!, mUrl!!, mJwtToken!!, TaskCompletionCallback { })
        }

        /**
         * True only when the Intune flag is on and no MSAL device id is stored.
         */
        fun isMsalAuthRequired(context: Context): Boolean {
            return mIsIntuneMAMEnabled && (StorageUtils.getMSALDeviceIdFromPref(context) == null)
        }

        /**
         * Adds the condition that the AppRestrictions help-shown value equals false. The local is
         * true when the help screen should be shown.
         */
        fun doesMSALHelpNeedTobeShown(context: Context): Boolean {
            // Needed when MSAL auth is required and the help screen has not been shown yet.
            val isHelpScreenShown = isMsalAuthRequired(context) && StorageUtils.isHelpScreenShown(
                context,
                "AppRestrictions"
            ) == false
            return isHelpScreenShown
        }

        /**
         * Keeps both callbacks for the help screen path, schedules notifications and opens
         * NotificationPermissionActivity. It then opens MSALHelpScreen unless a brokered activity
         * is counted as running.
         */
        fun continueConfiguration(
            context: Context,
            msalAuthCallback: TaskCompletionCallback,
            configurationCompleted: TaskCompletionCallback
        ) {
            mActivityContext = context
            mMsalAuthCallback = msalAuthCallback
            mConfigurationCompleted = configurationCompleted
            // Schedule the regular notification worker.
            EMMNotificationWorkManager.scheduleRegularNotification(context)
            // The notifications need the user's permission, asked on its own screen.
            context.startActivity(Intent(context, NotificationPermissionActivity::class.java))
            // Example: a count of 1 only logs; a count of 0 or less starts the help screen.
            if (mMSBrokeredActivityRunningCount <= 0) {
                context.startActivity(Intent(context, MSALHelpScreen::class.java))
            } else {
                EMMLog.i(
                    this,
                    "[EMM] INTUNE_ACTIVATION MS Brokered Activity already running, which will show the MSAL Help screen."
                )
            }
        }

        /**
         * Returns false only when both the map's string form matches the stored AppRestrictions
         * config and the stored client id matches the current one, each compared ignoring case.
         * Kotlin's String?.equals treats two nulls as equal.
         */
        private fun changeInConfigOrClientID(context: Context): Boolean {
            val lastPostedAppContext = "${StorageUtils.getConfigs(context, "AppRestrictions")}"
            val lastMSALClientId = StorageUtils.getMSALClientIdFromPref(context)
            if ((mAppConfiguration.toString().equals(lastPostedAppContext, true)) &&
                (lastMSALClientId.equals(mMsalClientId, true))) {
                EMMLog.d(this, "[EMM] Not posting data as no change found in last posted data")
                return false
            }
            return true
        }

        /**
         * Every early exit calls taskCompletionCallback, so the completion steps in makeMSALCall
         * still run. After a successful setup, completion comes later from the MSAL authentication
         * callback.
         */
        private fun getMSALDeviceId(
            appContext: Context?,
            activityContext: Context?,
            clientId: String?,
            authority: String?,
            taskCompletionCallback: TaskCompletionCallback
        ) {
            EMMLog.d(this, "[EMM] Get MSAL Device Id.")
            if (appContext == null) {
                EMMLog.e(this, "[EMM] app context is null.")
                taskCompletionCallback.onComplete()
                return
            }
            // The interactive prompt needs an Activity, so an application or service context ends
            // the flow here.
            if ((activityContext == null) || (activityContext !is Activity)) {
                EMMLog.e(this, "[EMM] activity context is null or is not activity context.")
                taskCompletionCallback.onComplete()
                return
            }

            val msalConfigFile = getConfigFile(appContext, R.raw.auth_config_ues_app, clientId)
            if ((msalConfigFile != null)) {
                PublicClientApplication.createSingleAccountPublicClientApplication(
                    appContext,
                    msalConfigFile,
                    object : IPublicClientApplication.ISingleAccountApplicationCreatedListener {
                        override fun onCreated(application: ISingleAccountPublicClientApplication) {
                            // The app is kept so that disable can sign out of it later.
                            mSingleAccountApp = application
                            mSingleAccountApp!!.acquireToken(
                                claimRequestTokenParams(
                                    activityContext, authority, taskCompletionCallback
                                )
                            )
                        }

                        override fun onError(exception: MsalException) {
                            EMMLog.e(this, "[EMM] Error in creating single account application: " + exception.message)
                            taskCompletionCallback.onComplete()
                        }
                    })
            }
        }

        /**
         * Asks for deviceid as an essential claim in the ID token, with the authority taken from
         * the parsed configuration. The Activity cast holds because getMSALDeviceId has already
         * returned for non-Activity contexts.
         */
        private fun claimRequestTokenParams(
            uiContext: Context,
            authority: String?,
            taskCompletionCallback: TaskCompletionCallback
        ): AcquireTokenParameters {
            val claimsRequest = ClaimsRequest()
            val requestedClaimAdditionalInformation = RequestedClaimAdditionalInformation()
            requestedClaimAdditionalInformation.setEssential(true)
            claimsRequest.requestClaimInIdToken("deviceid", requestedClaimAdditionalInformation)
            val claimParams = AcquireTokenParameters.Builder()
                .startAuthorizationFromActivity((uiContext as Activity))
                .withScopes(scopes.toList())
                .fromAuthority(authority)
                .withClaims(claimsRequest)
                .withOtherScopesToAuthorize(scopes.toList())
                .withCallback(getAuthInteractiveCallback(uiContext, taskCompletionCallback)).build()
            return claimParams
        }

        /**
         * The getter builds a new single-scope array on each read.
         */
        private val scopes: Array<String>
            get() = arrayOf("User.Read.All")

        private fun getAuthInteractiveCallback(
            uiContext: Context,
            taskCompletionCallback: TaskCompletionCallback
        ): AuthenticationCallback? {
            // Each of the three outcomes ends by calling taskCompletionCallback exactly once.
            return object : AuthenticationCallback {
                override fun onSuccess(authenticationResult: IAuthenticationResult) {
                    EMMLog.d(this, "[EMM] Successfully authenticated")
                    var aadDeviceId: String? = null

                    // The device id is looked for first in the account's claims, then in the
                    // access token payload.
                    if (authenticationResult.account != null) {
                        val claims = authenticationResult.account.claims
                        if (claims != null) {
                            aadDeviceId = claims["deviceid"] as String?
                        }

                        // Fall back to the device id in the payload of the access token
                        if (aadDeviceId == null) {
                            val token = authenticationResult.accessToken
                            val pattern = Pattern.compile("\\.")
                            // Splits the token on dots. Example: aaa.bbb.ccc finds a dot at 3,
                            // adds aaa and moves index to 4; finds a dot at 7, adds bbb and moves
                            // to 8; then adds the tail ccc. A token with no dot gives one part.
                            val matcher = pattern.matcher(token)
                            var index = 0
                            val tokenParts: MutableList<String> = ArrayList(10)

                            if (!matcher.find()) {
                                tokenParts.add(token.toString())
                            } else {
                                do {
                                    tokenParts.add(
                                        token.subSequence(index, matcher.start())
                                            .toString()
                                    )
                                    index = matcher.end()
                                } while (matcher.find())

                                tokenParts.add(
                                    token.subSequence(index, token.length)
                                        .toString()
                                )
                            }
                            // Part 1 is the payload segment of the token; it is Base64-decoded,
                            // parsed as JSON, and deviceid is read as a String if the key exists.
                            val decodebytes: ByteArray = Base64.decode(tokenParts.toTypedArray()[1], Base64.DEFAULT)
                            val decodedString = String(decodebytes)
                            val payloadObject = JSONObject(decodedString)
                            aadDeviceId = if (payloadObject.has("deviceid")) payloadObject.get("deviceid") as String else null
                        }
                    }

                    // Only non-null values are written, so a missing field leaves any earlier
                    // value for that key in the map.
                    if (aadDeviceId != null)
                        mAppConfiguration["aadDeviceId"] = aadDeviceId
                    val aadUserId = authenticationResult.account.username
                    if (aadUserId != null)
                        mAppConfiguration["aadUserId"] = aadUserId
                    val tenantId = authenticationResult.tenantId
                    if (tenantId != null)
                        mAppConfiguration["azureTenantId"] = tenantId

                    // Stored before taskCompletionCallback runs, because makeMSALCall's completion
                    // reads this stored id to choose the banner visibility and the auth state.
                    StorageUtils.storeMSALDeviceId(uiContext, aadDeviceId)
                    // Stop Scheduling notification after MSAL Authentication is completed.
                    EMMNotificationWorkManager.stopNotifications(uiContext)
                    // Completion is signalled whether or not a device id was found. The id is
                    // stored above either way.
                    taskCompletionCallback.onComplete()
                    // The post runs after the completion callback, and only when the configuration
                    // or client id differs from what was stored last.
                    if (changeInConfigOrClientID(uiContext)) {
                        postEMMConfigToServer(ConfigSaveCallback(uiContext))
                    }
                }

                /**
                 * Failure only logs and completes; the resulting auth state then depends on
                 * whatever device id is already stored.
                 */
                override fun onError(exception: MsalException) {
                    /* Failed to acquireToken */
                    EMMLog.e(this, "[EMM] Authentication failed: $exception")
                    taskCompletionCallback.onComplete()
                }

                override fun onCancel() {
                    /* User cancelled the authentication */
                    EMMLog.e(this, "[EMM] User cancelled login.")
                    taskCompletionCallback.onComplete()
                }
            }
        }

        /**
         * Resets the session fields, signs out and clears saved data. mAppContext is kept and read
         * with !!, so initializeEMMIntune must have run before this. The flows go back to Empty,
         * so observers see the reset.
         */
        fun disable() {
            EMMLog.d(this, "[EMM] Disable called resetting and clearing data and flags")
            mJwtToken = null
            mUesDeviceId = null
            mMsalClientId = ""
            mIsIntuneMAMEnabled = false
            mAppConfiguration.clear()
            mUrl = null
            mTenantId = null
            mMsalAuthCallback = null
            // sign-out from singleAccountApp; MSAL throws when no account is signed in, as after a
            // cancelled or failed sign-in, and the cleanup below still has to run.
            try {
                mSingleAccountApp?.signOut()
            } catch (e: MsalException) {
                EMMLog.w(this, "[EMM] No account to sign out: " + e.message)
            }
            EMMLog.d(this, "[EMM] Signed out from single account app")
            // Nulled after the sign-out attempt, so a later sign-in builds a new app in
            // getMSALDeviceId.
            mSingleAccountApp = null
            StorageUtils.clearSavedData(mAppContext!!)
            mIsMSALDeviceIDFetchProcessExecuting = false
            mMsalAuthMutableStateFlow.value = MSALAuthState.Empty
            mGetConfigRequestMutableStateFlow.value = GetConfigRequestState.Empty
            // Stop Scheduling notification after EMM is Disabled
            EMMNotificationWorkManager.stopNotifications(mAppContext!!)
        }
    }
}
