/*
 * Finds the service named by the message and schedules UI time for it. It searches all services,
 * not only enabled ones. Only the first service with a matching id that also requires UI time is
 * scheduled, and with no match nothing happens.
 */
package com.garrobex.protect.ui.viewmodel

import messaging.ServiceMessage
import services.ServicePillar

class FindUiServiceCoroutine(
    private val viewModel: ServiceStateViewModel,
    private val message: ServiceMessage
) {
    fun execute() {
        var foundService: ServicePillar? = null
        for (service in viewModel.uesServiceRepository.services) {
            if (service.serviceId == message.service && service.requireUITime()) {
                foundService = service
                break
            }
        }
        if (foundService != null) {
            ServiceStateViewModel.scheduleUiTime(viewModel, foundService)
        }
    }
}
