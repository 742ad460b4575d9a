package com.garrobex.protect.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.garrobex.ues.control.UESControl
import com.garrobex.ues.control.logger.Logger
import java.util.concurrent.LinkedBlockingDeque
import messaging.MessageBroker
import services.ServicePillar
import services.ServiceName
import services.ServiceRepository

/**
 * Holder for services' state data
 */
class ServiceStateViewModel : ViewModel() {
    val logger = Logger.getInstance()

    lateinit var uesControl: UESControl

    lateinit var uesServiceRepository: ServiceRepository

    /**
     * Pending UI-time tasks. scheduleUiTime keeps each ServicePillar here at most once, judged by
     * its equals.
     */
    internal val uiTimeQueue = (LinkedBlockingDeque<ServicePillar>())

    val isBusy = MutableLiveData(false)

    lateinit var uesMessaging: MessageBroker

    @JvmField
    internal val state = MutableLiveData(AppState.NONE)

    @JvmField
    val inProgress = MutableLiveData(false)

    val messageListener = ViewModelHolder(this)

    internal val stateListener = ViewModelStateListener(this)

    internal val serviceUpdateListener = ServiceUpdateObserver(this)


    /**
     * Marks the services updated, so the overview shows their highlights, and queues UI time for
     * those that need it.
     */
    fun fetchStatus() {
        inProgress.postValue(true)
        FilterUiServicesCoroutine(this).execute()
    }

    /**
     * uesMessaging and uesControl are lateinit, so both must be assigned before the model is
     * cleared, or this throws. Each listener is unregistered from the same source it was
     * registered with.
     */
    override fun onCleared() {
        super.onCleared()
        uesMessaging.unregister(ServiceName.APP, messageListener)
        uesControl.unregisterStateListener(stateListener)
        uesControl.unregisterServiceUpdateListener(serviceUpdateListener)
    }

    companion object {
        /**
         * Schedules an execution of a task described in [serviceInfo]
         *
         * @param viewModel view model whose queue is being managed
         * @param serviceInfo service/task to be (re)evaluated
         */
        @JvmStatic
        fun scheduleUiTime(viewModel: ServiceStateViewModel, serviceInfo: ServicePillar) {
            // A request that is already queued is only logged and the queue is left unchanged.
            val contains = viewModel.uiTimeQueue.contains(serviceInfo)
            val logger = viewModel.logger

            if (!contains) {
                viewModel.uiTimeQueue.add(serviceInfo)
                logger.log(
                    14,
                    ServiceStateViewModel::class,
                    "UITime for ${serviceInfo.serviceId}"
                )
                // Only the step from an empty queue to one entry posts busy = true; later
                // additions leave isBusy as it is. postValue allows calls from any thread.
                if (viewModel.uiTimeQueue.size == 1) {
                    viewModel.isBusy.postValue(true)
                }
            } else {
                logger.log(
                    16,
                    ServiceStateViewModel::class,
                    "UITime for ${serviceInfo.serviceId} has been scheduled"
                )
            }
        }
    }

    /**
     * This is the same MutableLiveData instance as isBusy, not a copy.
     */
    val busyLiveData = isBusy
}
