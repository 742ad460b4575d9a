package com.garrobex.ues.mtd.pillar.control

import android.content.Context

/**
 * The Java side of the native MTD SDK: starts it, configures it for the tenant, passes the
 * message UUIDs to forget, and reports the SDK's state and registration changes to the listeners
 * given to [init].
 */
class MtdControl {

    enum class MtdControlState {
        INITIALIZED,
        CONFIGURED,
        DISABLED
    }

    private var stateListener: ((MtdControlState) -> Unit)? = null
    private var registrationListener: ((Boolean) -> Unit)? = null

    /**
     * Hours before the first scan from which received messages are scanned, as the policy sets.
     */
    val msgScanStartTimeOffset: Int
        get() = ndkGetMsgScanStartTimeOffset()

    fun init(
        context: Context,
        stateListener: (MtdControlState) -> Unit,
        registrationListener: (Boolean) -> Unit
    ) {
        this.stateListener = stateListener
        this.registrationListener = registrationListener
        ndkInit(context.applicationContext)
        LifecycleHandler.INSTANCE.initialize()
    }

    fun configure(configuration: Map<String, String?>, isWorkProfile: Boolean) =
        ndkConfigure(HashMap(configuration), isWorkProfile)

    fun disable() {
        LifecycleHandler.INSTANCE.disable()
        ndkDisable()
    }

    fun deleteMessages(uuids: Array<String>) = ndkDeleteMessages(uuids)

    /**
     * Invoked from native code when the SDK state changes.
     */
    private fun onStateChanged(stateOrdinal: Int) {
        stateListener?.invoke(MtdControlState.values()[stateOrdinal])
    }

    /**
     * Invoked from native code when the device registration with the MTD server changes.
     */
    private fun onRegistrationChanged(registered: Boolean) {
        registrationListener?.invoke(registered)
    }

    private external fun ndkInit(context: Context)

    private external fun ndkConfigure(configuration: HashMap<String, String?>, isWorkProfile: Boolean)

    private external fun ndkDisable()

    private external fun ndkGetMsgScanStartTimeOffset(): Int

    private external fun ndkDeleteMessages(uuids: Array<String>)
}
