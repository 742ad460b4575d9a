package com.garrobex.protect.update

import android.content.Context
import com.garrobex.ues.control.logger.Logger
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.util.concurrent.TimeUnit
import kotlin.math.min
import notifications.NotificationChannels

/**
 * Utils class for the in-app update
 */
class InAppUpdateManager(val context: Context) {
    lateinit var notificationManager: NotificationChannels

    val logger = Logger.getInstance()

    /**
     * Instance of the AppUpdateManager used for requesting the in-app update
     */
    val appUpdateManager: AppUpdateManager by lazy(LazyThreadSafetyMode.NONE) {
        AppUpdateManagerFactory.create(context)
    }

    /**
     * Get update time window, read from the "debug.<window name>" system property
     * and capped by the window's default value
     */
    internal fun getUpdateWindowDays(window: UpdateWindow): Int {
        val defaultValue = window.days
        val logger = logger

        try {
            // For example, window DAYS_FOR_FLEXIBLE_UPDATE_LOW_PRIORITY reads
            // "debug.DAYS_FOR_FLEXIBLE_UPDATE_LOW_PRIORITY".
            val propertyName = "debug." + window.name
            val propertyValue = readSystemProperty(propertyName)
            if (propertyValue.isNullOrEmpty()) {
                logger.log(
                    16,
                    InAppUpdateManager::class,
                    "Could not read $propertyName for in-app update time window. Using default value $window for the update window"
                )
            } else {
                // The property can only shorten the window. With a default of 30, a value of 45
                // gives 30 and 7 gives 7. A non-number falls to the catch below and the default is
                // used.
                return min(propertyValue.toInt(), defaultValue)
            }
        } catch (e: NumberFormatException) {
            logger.log(
                12,
                InAppUpdateManager::class,
                "Failed to configure ${window.name} for in-app update time window. Using default value $window for the update window"
            )
        }

        // Or use the default value
        return defaultValue
    }

    /**
     * Flexible update:
     * - for low priority (0) in-app updates, is available once the configured low priority
     *   window has passed and the client version is less than 60 days stale
     * - for priorities 1 to 4, is available when the client version is 16 to 30 days stale
     * - is not available for any other priority
     *
     * @param updateInfo to check available update and its priority with
     * @param force also require the flexible update type to be allowed
     * @return true to indicate a flexible update is available
     */
    internal fun isFlexibleUpdateAvailable(updateInfo: AppUpdateInfo, force: Boolean): Boolean {
        val updateAvailability = updateInfo.updateAvailability()
        val isUpdateAvailable = updateAvailability == UpdateAvailability.UPDATE_AVAILABLE
        val isUpdateAllowed = updateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)
        // Unknown staleness becomes -1. That fails every rule for priorities 0 to 4, so only
        // priority 5 can still qualify (immediate).
        val stalenessDays = updateInfo.clientVersionStalenessDays() ?: -1
        val priority = updateInfo.updatePriority()
        val logger = logger
        logger.log(
            16,
            InAppUpdateManager::class,
            "in-app flexible update stalenessDays $stalenessDays, priority $priority"
        )

        // With low-priority window W, priority 0 is flexible from W+1 to 59 days stale. For
        // example, W = 7 gives 8..59. Priorities 1 to 4 qualify from 16 to 30 days.
        val preServiceDaysTillUpdateShouldBeApplied: Boolean = when (priority) {
            0 -> getUpdateWindowDays(UpdateWindow.DAYS_FOR_FLEXIBLE_UPDATE_LOW_PRIORITY) + 1 <= stalenessDays && stalenessDays < 60
            in 1..4 -> 16 <= stalenessDays && stalenessDays < 31
            else -> false
        }

        // force adds the requirement that Play allows a flexible update.
        val isAvailable: Boolean = if (force) {
            isUpdateAvailable && isUpdateAllowed && preServiceDaysTillUpdateShouldBeApplied
        } else {
            isUpdateAvailable && preServiceDaysTillUpdateShouldBeApplied
        }

        if (!isAvailable) {
            logger.log(
                16,
                InAppUpdateManager::class,
                "in-app flexible update is not available/required: $updateAvailability, $isUpdateAllowed, $preServiceDaysTillUpdateShouldBeApplied "
            )
        }
        return isAvailable
    }

    /**
     * Immediate update:
     * - for low priority (0) in-app updates, is available once the client version is staler
     *   than the configured low priority window
     * - for priorities 1 to 4, is available when the client version is more than 30 days stale
     * - is always available for high priority (5) in-app updates
     *
     * @param updateInfo to check the availability
     * @param force also require the immediate update type to be allowed
     * @return true to indicate an update is available and should be applied immediately
     */
    internal fun isImmediateUpdateAvailable(updateInfo: AppUpdateInfo, force: Boolean): Boolean {
        val updateAvailability = updateInfo.updateAvailability()
        // Unlike the flexible check, an update already in progress also counts, so an interrupted
        // immediate update can be resumed.
        val isUpdateAvailable =
            updateAvailability == UpdateAvailability.UPDATE_AVAILABLE || updateAvailability == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS
        val isUpdateAllowed = updateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)
        val stalenessDays = updateInfo.clientVersionStalenessDays() ?: -1
        val priority = updateInfo.updatePriority()
        val logger = logger
        logger.log(
            16,
            InAppUpdateManager::class,
            "in-app immediate update stalenessDays $stalenessDays, priority $priority"
        )

        val preServiceDaysTillUpdateShouldBeApplied = when (priority) {
            // The comparison is strict: with window W, priority 0 qualifies from W+1 days.
            // Priorities 1 to 4 start at 31 days, right after the flexible 16..30 range.
            0 -> stalenessDays > getUpdateWindowDays(UpdateWindow.DAYS_FOR_IMMEDIATE_UPDATE_LOW_PRIORITY_MAX)
            in 1..4 -> stalenessDays > 30
            // Priority 5 ignores staleness, including the -1 default.
            5 -> true
            else -> false
        }

        val isAvailable: Boolean = if (force) {
            isUpdateAvailable && isUpdateAllowed && preServiceDaysTillUpdateShouldBeApplied
        } else {
            isUpdateAvailable && preServiceDaysTillUpdateShouldBeApplied
        }

        if (!isAvailable) {
            logger.log(
                16,
                InAppUpdateManager::class,
                "in-app immediate update is not available/required: $updateAvailability, $isUpdateAllowed, $preServiceDaysTillUpdateShouldBeApplied "
            )
        }
        return isAvailable
    }

    /**
     * Runs getprop as a child process and reads only the first output line. A null or empty result
     * counts as unset for getUpdateWindowDays. The exit status is not checked.
     */
    private fun readSystemProperty(propertyName: String): String? {
        return try {
            val result = Runtime.getRuntime()
                .exec(arrayOf("/system/bin/getprop", propertyName))
                .inputStream?.use { BufferedReader(InputStreamReader(it)).readLine() }
            result
        } catch (e: IOException) {
            logger.log(
                12,
                InAppUpdateManager::class,
                "Failed to read syetem property $propertyName: ${e.message}"
            )
            null
        }
    }

    fun isUpdateCheckDue(): Boolean {
        val sharedPref = context.getSharedPreferences("app.settings", Context.MODE_PRIVATE)

        // A missing timestamp defaults to 0, so the first check is always due.
        val updateCheckTimestamp = sharedPref.getLong(PREFERENCE_TIMESTAMP, 0)
        val currentTimestamp = System.currentTimeMillis()
        return (currentTimestamp - updateCheckTimestamp) > TimeUnit.DAYS.toMillis(getUpdateWindowDays(
            UpdateWindow.UPDATE_PREFERENCE_TIMEOUT_FOR_CHECKING_UPDATES
        ).toLong())
    }

    companion object {
        private const val PREFERENCE_TIMESTAMP = "update.preference.timestamp"
        /**
         * Both values are 100 but live in separate namespaces: one is a notification id, the other
         * an activity request code.
         */
        const val NOTIFICATION_IN_APP_UPDATE_ID = 100
        const val IMMEDIATE_UPDATE_REQUEST_CODE = 100
        const val EXTRA_NOTIFY_FLEXIBLE_UPDATE_AVAILABLE = "notify.flexible.update.available"
    }
}
