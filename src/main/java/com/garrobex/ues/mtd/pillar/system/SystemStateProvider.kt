package com.garrobex.ues.mtd.pillar.system

import android.content.Context
import android.os.PowerManager
import android.util.Log

import com.garrobex.ues.mtd.pillar.platform.PlatformAdaptor
import com.garrobex.ues.mtd.pillar.utility.MTDPillarLogger

import java.util.concurrent.ExecutionException

import androidx.core.content.PackageManagerCompat

/**
 * Retrieve information about the current system state
 */
class SystemStateProvider(private val appContext: Context) {
    internal lateinit var platformAdaptor: PlatformAdaptor

    private val logger = MTDPillarLogger()

    /**
     * The native registration runs once for each instance, during construction, before any method
     * can be called.
     */
    init {
        @Suppress("UnsafeCallOnNullableType")
        ndkRegisterSystemStateProvider()
    }

    private external fun ndkRegisterSystemStateProvider()

    /**
     * Blocks until the hibernation exemption state of the app is available and returns it
     */
    @Throws(InterruptedException::class, ExecutionException::class)
    private fun getHibernationExemptionState(): Int = PackageManagerCompat.getUnusedAppRestrictionsStatus(appContext).get()

    /**
     * A Chromebook counts as exempt even when the power manager reports battery optimizations in
     * effect. platformAdaptor is lateinit, so it must be assigned before this runs, or an
     * UninitializedPropertyAccessException is thrown.
     */
    private fun isBatteryExemptionSet() : Boolean =
        appContext.getSystemService(PowerManager::class.java)!!
            .isIgnoringBatteryOptimizations(appContext.packageName) ||
                platformAdaptor.isChromebook()

    /**
     * Combines the hibernation exemption state and the battery optimization exemption
     * into a background execution state value
     */
    @Throws(InterruptedException::class, ExecutionException::class)
    fun getBackgroundExecutionState(): Int {
        val autoRevoked = getHibernationExemptionState()
        val batteryExempted = isBatteryExemptionSet()
        // a state of 0 means the hibernation state could not be read
        if (autoRevoked != 0) {
            // Values 1 and 2 always qualify. Values 3 to 5 qualify only in a work profile when the
            // package manager does not report auto-revoke whitelisting. Any other nonzero value
            // yields RESTRICTED.
            val restrictedType = autoRevoked == 1 || autoRevoked == 2 ||
                    (autoRevoked in 3..5 &&
                            platformAdaptor.isWorkProfile() &&
                            !appContext.packageManager.isAutoRevokeWhitelisted)
            return when {
                batteryExempted && restrictedType -> BackgroundExecutionState.ALLOWED.value
                else -> BackgroundExecutionState.RESTRICTED.value
            }
        } else {
            // error to get auto revoke status
            logger.log(Log.INFO, TAG, "Error accessing hibernation restriction status")
        }
        // Reached only when the hibernation state is 0.
        return BackgroundExecutionState.UNKNOWN.value
    }

    companion object {
        private const val TAG = "SystemStateProvider"
    }
}
