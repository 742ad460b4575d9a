package com.garrobex.ues.control.pushmessage

import android.text.TextUtils
import com.garrobex.ues.control.UESAppState
import com.garrobex.ues.control.UESMessageDataProxy
import com.garrobex.ues.control.UESPushState
import com.garrobex.ues.control.UESStateListener
import com.garrobex.ues.control.logger.Logger
import com.garrobex.ues.control.utility.Failure
import com.garrobex.ues.control.utility.StringUtils
import com.garrobex.ues.control.utility.Success
import com.garrobex.ues.control.utility.TaskExecutor
import com.garrobex.ues.control.utility.Try
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.firebase.installations.FirebaseInstallations
import com.google.firebase.messaging.FirebaseMessaging
import app.emoji.EmojiInitializer
import com.google.android.gms.common.GoogleApiAvailabilityLight
import com.google.android.gms.common.GooglePlayServicesUtilLight
import java.security.SecureRandom
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import javax.inject.Inject
import kotlin.math.roundToLong

/**
 * Manager to handle Firebase Cloud Messaging (FCM) specific tasks.
 */
@Suppress("TooManyFunctions")
internal class FCMManager
/**
 * Subscribes itself to the message proxy in init, so every instance receives token requests and
 * deactivation.
 */
@Inject constructor(
        val messageProxy: UESMessageDataProxy,
        private val taskExecutor: TaskExecutor
) : UESStateListener {

    private val logger = Logger.getInstance()

    /**
     * Indicates if the development environment is used. This is used to determine using which
     * set of PROJECT_ID, APPLICATION_ID and API_KEY values.
     */
    internal var isDevEnv: Boolean = false

    /**
     * Whether the development environment is used.
     */
    internal val isDevelopment: Boolean
        get() = isDevEnv

    init {
        // Only these two states are registered, and updateState() treats every state other than
        // DEACTIVATED as a token request.
        messageProxy.initialize(
            intArrayOf(
                UESPushState.REQUEST_PUSH_TOKEN.value,
                UESAppState.DEACTIVATED.value
            ), this
        )
    }

    /**
     * Remove Firebase data stored on the device on UES control plugin deactivation.
     */
    internal fun deleteFirebase() {
        with(logger) {
            log(16, FCMManager::class, "Enter FCM deactivation handling.")

            // delete FCM-related data on deactivation
            try {
                // Each delete has its own try so that a failure here does not skip deleting the
                // FirebaseApp below.
                FirebaseInstallations.getInstance().delete()
            } catch (e: IllegalStateException) {
                log(16, FCMManager::class,
                    "Exception in FirebaseInstallations deactivation.", e)
            }

            try {
                // getInstance() throws IllegalStateException when no default app exists, for
                // example when Firebase was never initialized.
                FirebaseApp.getInstance().delete()
            } catch (e: IllegalStateException) {
                log(16, FCMManager::class,
                    "Exception in FirebaseApp deactivation handling.", e)
            }

            log(16, FCMManager::class, "Exit FCM deactivation handling.")
        }
    }

    /**
     * Check if the default FirebaseApp object is initialized.
     *
     * @return true if initialized, false otherwise.
     */
    private fun isFirebaseAppInitialized() : Boolean {
        // The default name is what initializeApp() without an app name creates; initializing it a
        // second time would throw.
        return FirebaseApp.getApps(EmojiInitializer.getInstance().context).any {
            it.name == FirebaseApp.DEFAULT_APP_NAME
        }
    }

    /**
     * Sleep the current thread.
     *
     * @param millis Number of milliseconds to sleep the current thread.
     */
    private fun sleep(millis: Long) {
        try {
            Thread.sleep(millis)
        } catch (e: InterruptedException) {
            // The interrupt is logged and swallowed, and the retry loop continues with its normal
            // bookkeeping.
            logger.log(13, FCMManager::class, "Thread error in FCM token registration.")
        }
    }

    /**
     * Get the Firebase device registration data.
     *
     * @param token FCM token to be included in the registration data.
     */
    open fun getRegistrationData(token: String?) : HashMap<String, String> {
        // Registration data.
        val dataSets = arrayOf(
                Pair("retry", "false"),
                Pair("type", FCM),
                Pair("packageId", "com.example.securityapp"),
                Pair("token", token as String)
        )
        // The token must be non-null; a null one fails the cast above before the map is built.
        return hashMapOf(*dataSets)
    }

    /**
     * Obtain the push messaging token.
     *
     * @return a Firebase Cloud Messaging token for this app instance.
     * @throws InterruptedException when the thread is interrupted.
     * @throws ExecutionException when the task execution cannot be completed.
     * @throws TimeoutException when the timeout expires.
     */
    @Throws(InterruptedException::class, ExecutionException::class, TimeoutException::class)
    open fun getRegistrationId() : String?{
        logger.log(16, FCMManager::class, "Enter FCM token retrieval.")
        // Tasks.await below throws TimeoutException after 5000 ms, and register() catches it and
        // retries.
        val messagingResult = FirebaseMessaging.getInstance().token

        // waiting for 5 seconds
        Tasks.await(messagingResult, REG_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS)

        val result = messagingResult.result as String?
        if (TextUtils.isEmpty(result)) {
            logger.log(13, FCMManager::class, "Empty FCM token retrieved.")
        }

        logger.log(16, FCMManager::class, "Exit FCM token retrieval.")
        return result
    }

    /**
     * Method to trigger Firebase initialization. The environment determines the set of project ID,
     * application ID and API key values.
     */
    open fun initializeFirebase() {
        // The environment only matters on first initialization; once the default app exists,
        // changing isDevEnv has no effect until deleteFirebase() runs.
        if (!isFirebaseAppInitialized()) {
            val env = if (isDevEnv) "development" else "production"
            logger.log(16, FCMManager::class, "Enter Firebase initialization in $env environment.")

            // All three values come from the same environment so the options describe a single
            // project.
            val builder = FirebaseOptions.Builder()
                    .setProjectId(if (isDevEnv) DEV_PROJECT_ID else PROJECT_ID)
                    .setApiKey(if (isDevEnv) DEV_API_KEY else API_KEY)
                    .setApplicationId(if (isDevEnv) DEV_APPLICATION_ID else APPLICATION_ID)

            FirebaseApp.initializeApp(
                EmojiInitializer.getInstance().context,
                builder.build()
            )
        }
        logger.log(16, FCMManager::class, "Exit Firebase initialization.")
    }

    /**
     * Check if Google Play services is available and up-to-date on this device.
     *
     * @return true if the service is available. false, otherwise.
     */
    open fun isGooglePlayServicesAvailable() : Boolean {
        val result = GoogleApiAvailabilityLight.getInstance().isGooglePlayServicesAvailable(EmojiInitializer.getInstance().context,
            GooglePlayServicesUtilLight.GOOGLE_PLAY_SERVICES_VERSION_CODE
        )
        return result == ConnectionResult.SUCCESS
    }

    /**
     * Make an attempt to obtain a token on the app start up. If failed due to any exception, the
     * token retrieval operation will be retried with a randomized, growing interval until 20 seconds
     * have elapsed. The interval starts over at its minimum when it exceeds its maximum.
     *
     * @return A pair indicating if a retry is required and the token retrieved if any.
     */
    open fun register() : Pair<Boolean, String?>
    {
        val random = SecureRandom()

        // Elapsed time in milliseconds/
        var elapsedTime = 0L

        // default retry interval.
        var waitInterval = MIN_RETRY_INTERVAL_MILLIS
        var result : Pair<Boolean, String?> = Pair(false, "")

        logger.log(16, FCMManager::class, "Enter FCM token registration.")
        if (!isGooglePlayServicesAvailable()) {
            logger.log(13, FCMManager::class, "Google Play services not available.")
            // No retry flag is set here, so updateState() sends the registration data with an
            // empty token.
            return Pair(false, "")
        }

        initializeFirebase()

        // set and obtain FCM token
        while (elapsedTime < MAX_RETRY_TOTAL_MILLIS) {
            val tryTime = System.currentTimeMillis()
            val tryResult: Try<Unit> = try {
                val token = getRegistrationId()
                // An empty token without an exception ends the loop at once, with the retry flag
                // set for the caller.
                result = if (TextUtils.isEmpty(token)) {
                    Pair(true, "")
                }
                else {
                    Pair(false, token)
                }
                if (result.second?.isEmpty() == true) {
                    logger.log(14, FCMManager::class, "Returning non-empty registration token.")
                }
                Success(Unit)
            } catch (e: Throwable) {
                Failure(e)
            }
            if (tryResult is Failure) {
                logger.log(13, FCMManager::class, "Retrying FCM token registration due to Ex.",
                    tryResult.throwable)
                sleep(waitInterval)
                // Both the time spent in the call and the sleep count toward the limit, so a 5000
                // ms timeout plus its wait uses about a quarter of the 20000 ms budget.
                elapsedTime += (System.currentTimeMillis() - tryTime)
                // Each wait grows by a random factor from 1.5 to 2.0, so 100 ms becomes 150 to 200
                // ms, and then 225 to 400 ms.
                waitInterval =
                    (waitInterval * (RETRY_MULTIPLIER + RETRY_RANDOM_FACTOR * random.nextDouble())).roundToLong()
                // Above 5000 ms the wait starts over at 100 ms instead of staying capped.
                if (waitInterval > MAX_RETRY_INTERVAL_MILLIS) {
                    waitInterval = MIN_RETRY_INTERVAL_MILLIS
                }
            }
            else {
                break
            }
        }

        // elapsedTime grows only on failure, so reaching the limit means the last attempt failed.
        if (elapsedTime >= MAX_RETRY_TOTAL_MILLIS) {
            logger.log(13, FCMManager::class, "FCM token registration retry time expired.")
            result = Pair(true, "")
        }

        logger.log(16, FCMManager::class, "Exit FCM token registration.")

        return result
    }

    override fun updateState(state: Int, stateData: HashMap<String, String>) {
        // Runs on the executor, so the blocking token wait and the sleeps stay off the caller's
        // thread.
        taskExecutor.execute(true) {
            if (state == UESAppState.DEACTIVATED.value) {
                deleteFirebase()
            } else {
                // This must happen before register() reads it, and isDevEnv is never set back to
                // false here.
                if ("true" == stateData["isDev"]) {
                    isDevEnv = true
                }
                val registrationResult = register()
                val result = registrationResult.first
                val token = registrationResult.second
                // On retry only the retry flag is sent, with no token or type fields.
                val registrationData = if (result) {
                    // Registration data indicating a retry condition.
                    val dataSets = arrayOf(
                        Pair("retry", "true")
                    )
                    hashMapOf(*dataSets)
                } else {
                    // Registration data.
                    getRegistrationData(token)
                }
                messageProxy.send(UESPushState.REGISTER_PUSH_TOKEN.value, registrationData)
            }
        }
    }

    companion object {
        // project ID
        private val DEV_PROJECT_ID = StringUtils.deobfuscate("ZNLNb1bFaJcJLBbRYQcRn3t3l3yX5nl2jGiSvWtm")

        // application ID
        private val DEV_APPLICATION_ID =
            StringUtils.deobfuscate("MoMENUNIOIY5c9ZoOEZFNNNlZMNIOQ1GzjxTlzmjjWxD4DpmkW6T1z0z2D4T")

        // API key
        private val DEV_API_KEY = StringUtils.deobfuscate("QlETBQCQPWXCGtTNt2WlSLVEBPtevVd56CTO3XERwKDyi8k61C6V")

        // project ID
        private val PROJECT_ID = StringUtils.deobfuscate("ZNLNb1bFaJcJLBbRYQ=3l3yX5nl2jGiSvWtm")

        // application ID
        private val APPLICATION_ID =
            StringUtils.deobfuscate("MoNQMMOgMQY5c9ZoMMZAZYNNNINEMgzD4D1jkW3jwD0D0DpmkW6TzDwjyT2T")

        // API key
        private val API_KEY = StringUtils.deobfuscate("QlMBJVjNJSRuAJgnKndDChZQXixryq3f0f4WTH7WlpOJeL6B5I2G")

        private const val FCM = "FCM"

        // Maximum time in milliseconds to retry FCM token retrieval.
        private const val MAX_RETRY_TOTAL_MILLIS = 20000L

        // Initial retry interval in milliseconds.
        private const val MIN_RETRY_INTERVAL_MILLIS = 100L

        // Maximum retry interval in milliseconds.
        private const val MAX_RETRY_INTERVAL_MILLIS = 5000L

        // The factor to determine how to multiply the time interval
        private const val RETRY_MULTIPLIER = 1.5

        // The randomness factor of to adjust the random interval
        private const val RETRY_RANDOM_FACTOR = 0.5

        // Timeout in milliseconds to wait for FCM token retrieval.
        private const val REG_TIMEOUT_MILLIS = 5000L
    }
}
