/*
 * Keeps the repository's services enabled or disabled to match the app.enabled.services list from
 * the control proxy, and tells listeners after each service is checked. Construction subscribes
 * this object to activation, deactivation, push and service-update states, and updateState
 * dispatches them. Most work runs on taskExecutor, while listener changes and state dispatch lock
 * this instance.
 */
package com.garrobex.ues.control

import android.app.Application
import com.garrobex.ues.control.logger.LogUploader
import com.garrobex.ues.control.logger.Logger
import com.garrobex.ues.control.utility.TaskExecutor
import app.emoji.EmojiInitializer
import messaging.MessageBroker
import services.ServicePillar
import services.ServiceEvent
import services.ServiceRepository

class UESServiceManagerInternal(
    private val messageDataProxy: UESMessageDataProxy,
    private val controlProxy: UESControlProxy,
    internal val serviceRepository: ServiceRepository,
    private val uesMessaging: MessageBroker,
    private val taskExecutor: TaskExecutor,
) : UESServiceManager, UESStateListener {
    private val dataProvider: UESDataProvider = UESDataProvider()
    private val listeners = ArrayList<ServiceUpdateListener>()
    internal val logger = Logger.getInstance()
    /**
     * Set when services are brought up while activated and cleared on deactivation; a newly added
     * listener gets an immediate onUpdated only while it is true.
     */
    internal var initialized = false

    init {
        // The provider lambda reads the repository on each call, so it reflects the services
        // present at that moment.
        LogUploader.getInstance().setLogFileProvider { serviceRepository.services.flatMap { it.logFiles } }
        messageDataProxy.initialize(
            intArrayOf(
                UESAppState.ACTIVATED.value,
                UESAppState.DEACTIVATED.value,
                UESPushState.CONSUME_PUSH_MESSAGE.value,
                UESServiceState.UPDATING_SERVICES.value
            ), this
        )
        logger.log(14, UESServiceManager::class, "init service manager")
    }

    @Synchronized
    override fun addChangeListener(listener: ServiceUpdateListener) {
        if (initialized) {
            listener.onUpdated()
        }
        listeners.add(listener)
    }

    @Synchronized
    override fun initialize() {
        // When already activated, services update on the calling thread, unlike the message paths;
        // otherwise they wait for an ACTIVATED message.
        if (controlProxy.isActivated) {
            initialized = true
            updateServices()
            logger.log(
                14,
                UESServiceManager::class,
                "initialize services in activated state"
            )
        } else {
            logger.log(
                16,
                UESServiceManager::class,
                "initialize services in inactivated state"
            )
        }
    }

    @Synchronized
    override fun removeChangeListener(listener: ServiceUpdateListener) {
        listeners.remove(listener)
    }

    @Synchronized
    override fun updateState(state: Int, stateData: HashMap<String, String>) {
        if (state == UESAppState.ACTIVATED.value) {
            handleActivatedMessage()
        } else if (state == UESAppState.DEACTIVATED.value) {
            disableServices()
        } else if (state == UESServiceState.UPDATING_SERVICES.value) {
            handleUpdateServiceMessage()
        } else if (state == UESPushState.CONSUME_PUSH_MESSAGE.value) {
            handlePushMessages(stateData)
        }
    }

    /**
     * Clears the flag at once so a later ACTIVATED message sets services up again, while disabling
     * runs on the executor and touches only services currently initialized.
     */
    private fun disableServices() {
        initialized = false
        taskExecutor.execute {
            serviceRepository.services.filter { it.initialized }.forEach {
                it.disable()
            }
            logger.log(14, UESServiceManager::class, "received destroy services message")
        }
    }

    private fun handleActivatedMessage() {
        if (!initialized) {
            initialized = true
            taskExecutor.execute {
                updateServices()
            }
            logger.log(
                14,
                UESServiceManager::class,
                "initialize services when received activated message"
            )
        } else {
            logger.log(
                16,
                UESServiceManager::class,
                "services have been initialized"
            )
        }
    }

    private fun handlePushMessages(stateData: HashMap<String, String>) {
        taskExecutor.execute {
            // A missing serviceId throws on the executor thread; an unknown id matches no service
            // and only the log runs, but a null payload for a found service throws at its cast.
            val serviceId = stateData["serviceId"] as String
            val payload = stateData["payload"]
            val service = serviceRepository.services.find { it.serviceId.id == serviceId }
            service?.notify(ServiceEvent.ENS_PUSH, payload as String)
            logger.log(
                16,
                UESServiceManager::class,
                "notifies service with $stateData"
            )
        }
    }

    private fun handleUpdateServiceMessage() {
        taskExecutor.execute {
            updateServices()
        }
        logger.log(
            14,
            UESServiceManager::class,
            "received service updated message"
        )
    }

    /**
     * Disables an initialized service whose id is absent from the set and enables an uninitialized
     * one whose id is present, leaving the rest alone. Listeners are notified either way, so one
     * updateServices pass sends one onUpdated per service.
     */
    private fun updateService(service: ServicePillar, enabledServices: Set<String>) {
        if (service.initialized && !enabledServices.contains(service.serviceId.id)) {
            service.disable()
            logger.log(
                14,
                UESServiceManager::class,
                "reset service ${service.serviceId}"
            )
        } else if (!service.initialized && enabledServices.contains(service.serviceId.id)) {
            service.enable(
                EmojiInitializer.getInstance().context as Application,
                dataProvider,
                uesMessaging
            )
            logger.log(
                14,
                UESServiceManager::class,
                "init service ${service.serviceId}"
            )
        }
        // Called from executor threads, so it takes the same lock as addChangeListener and
        // removeChangeListener before walking the list.
        synchronized(this) {
            listeners.forEach { it.onUpdated() }
        }
    }

    internal fun updateServices() {
        // Example: "a,b" gives {a, b}; ids are not trimmed, so "a, b" gives {a, " b"}. A missing
        // key disables every initialized service.
        val enabledServicesString = controlProxy.getServiceConfiguration()["app.enabled.services"]
        val enabledServices = if (null != enabledServicesString) {
            enabledServicesString.split(",").toSet()
        } else {
            setOf()
        }

        serviceRepository.services.forEach {
            updateService(it, enabledServices)
        }
    }
}
