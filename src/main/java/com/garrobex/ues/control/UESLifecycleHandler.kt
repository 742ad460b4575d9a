/*
 * Pulls server commands whenever the app process resumes, but only while UES is activated. It
 * subscribes to the three activation states through UESMessageDataProxy. ACTIVATED adds this
 * observer to the process lifecycle, and NOT_ACTIVATED or DEACTIVATED removes it. Adding and
 * removing are launched on the main thread, where the lifecycle registry is used.
 */
package com.garrobex.ues.control

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.garrobex.ues.control.UESAppState.ACTIVATED
import com.garrobex.ues.control.UESAppState.DEACTIVATED
import com.garrobex.ues.control.UESAppState.NOT_ACTIVATED
import com.garrobex.ues.control.logger.Logger
import java.util.HashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class UESLifecycleHandler(
    private val uesControlProxy: UESControlProxy,
    messageProxy: UESMessageDataProxy
) : DefaultLifecycleObserver, UESStateListener {

    private val logger = Logger.getInstance()

    init {
        messageProxy.initialize(
            intArrayOf(
                ACTIVATED.value,
                NOT_ACTIVATED.value,
                DEACTIVATED.value
            ), this
        )
        logger.log(16, UESLifecycleHandler::class, "The UES Lifecycle Observer has been initialized")
    }

    fun disable() {
        logger.log(16, UESLifecycleHandler::class, "Removing the UES Lifecycle Observer from the process")
        // Removing an observer that is not registered does nothing.
        MainScope().launch(Dispatchers.Main) { ProcessLifecycleOwner.get().lifecycle.removeObserver(this@UESLifecycleHandler) }
    }

    fun initialize() {
        logger.log(16, UESLifecycleHandler::class, "Adding the UES Lifecycle Observer to the process")
        // Adding the observer while it is already registered keeps a single registration. If it is
        // added while the process is resumed, the registry delivers onResume right away, so
        // commands are pulled immediately.
        MainScope().launch(Dispatchers.Main) { ProcessLifecycleOwner.get().lifecycle.addObserver(this@UESLifecycleHandler) }
    }

    override fun onCreate(owner: LifecycleOwner) {
        // no-op
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // no-op
    }

    override fun onPause(owner: LifecycleOwner) {
        // no-op
    }

    override fun onResume(owner: LifecycleOwner) {
        // Runs each time the process returns to the foreground while this observer is registered.
        uesControlProxy.requestServerCommands()
        logger.log(16, UESLifecycleHandler::class, "Sent request to pull server commands")
    }

    override fun onStart(owner: LifecycleOwner) {
        // no-op
    }

    override fun onStop(owner: LifecycleOwner) {
        // no-op
    }

    override fun updateState(state: Int, stateData: HashMap<String, String>) {
        // State values other than these three are ignored.
        when (state) {
            ACTIVATED.value -> initialize()
            NOT_ACTIVATED.value -> disable()
            DEACTIVATED.value -> disable()
        }
    }
}
