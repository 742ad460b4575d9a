package com.garrobex.ues.control

import android.content.Context
import com.garrobex.ues.control.UESAppState.ACTIVATED
import com.garrobex.ues.control.UESAppState.DEACTIVATED
import com.garrobex.ues.control.UESAppState.NOT_ACTIVATED
import com.garrobex.ues.control.logger.Logger
import com.solmetro.gd.utils.GDSDKState
import com.solmetro.gd.utils.GDSDKStateListener
import app.emoji.EmojiInitializer
import java.util.HashMap

/**
 * Class to manage the UES control state.
 *
 * @property listeners List of all registered [UESAppStateListener] listeners.
 */
class UESControlStateManager(
    messageDataProxy: UESMessageDataProxy
) : UESStateListener, GDSDKStateListener {

    private val listeners = mutableListOf<UESAppStateListener>()
    private var currentState: Int? = null
    private val logger: Logger = Logger.getInstance()

    /**
     * This subscribes to the three app states through the proxy and also registers for GD SDK
     * state changes.
     */
    init {
        messageDataProxy.initialize(
            intArrayOf(
                ACTIVATED.value,
                NOT_ACTIVATED.value,
                DEACTIVATED.value
            ), this
        )
        GDSDKState.getInstance().setGDSDKStateListener(this)
        logger.log(14, UESControlStateManager::class, "initialized control state manager")
    }

    /**
     * Gets the application context.
     */
    override fun getApplicationContext(): Context =
        EmojiInitializer.getInstance().context

    /**
     * No authorization check is done.
     */
    override fun checkAuthorized() {
        // no-op
    }

    /**
     * The application is never reported as wiped.
     */
    override fun isWiped(): Boolean = false

    /**
     * Registers listener for application state changes.
     */
    @Synchronized
    fun registerListener(listener: UESAppStateListener) {
        // A new listener first gets the last known state with empty data. Before any update,
        // currentState is null and nothing is replayed.
        currentState?.let { updateListener(listener, it, HashMap()) }
        listeners.add(listener)
    }

    /**
     * Unregisters listener for application state changes.
     */
    @Synchronized
    fun unregisterListener(listener: UESAppStateListener) {
        listeners.remove(listener)
    }

    /**
     * Updates application's state.
     *
     * @param state State of the application.
     * @param stateData Additional data.
     */
    @Synchronized
    override fun updateState(state: Int, stateData: HashMap<String, String>) {
        currentState = state
        listeners.forEach { listener ->
            updateListener(
                listener,
                state,
                stateData
            )
        }
        // DEACTIVATED is delivered once and then stored as NOT_ACTIVATED, so later registrants get
        // onNotActivated instead of onDeactivated.
        if (state == DEACTIVATED.value) currentState = NOT_ACTIVATED.value

        logger.log(14, UESControlStateManager::class, "received ues event " + state)
    }

    /**
     * Updates the application's listener.
     *
     * @param listener [UESAppStateListener] instance.
     * @param state State of the application.
     * @param stateData Additional data.
     */
    private fun updateListener(
        listener: UESAppStateListener,
        state: Int,
        stateData: HashMap<String, String>
    ) {
        // Any value other than NOT_ACTIVATED or DEACTIVATED, including unknown ones, is reported
        // as activated.
        when (state) {
            NOT_ACTIVATED.value -> {
                listener.onNotActivated()
            }
            DEACTIVATED.value -> {
                // This is true only when the key equals "server" exactly. A missing key reports
                // false.
                if(stateData["deactivated.by"] == "server")
                    listener.onDeactivated(true)
                else listener.onDeactivated(false)
            }
            else -> {
                listener.onActivated()
            }
        }
    }
}
