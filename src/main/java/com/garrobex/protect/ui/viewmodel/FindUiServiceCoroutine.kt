package com.garrobex.protect.ui.viewmodel

import message.ServiceMessage
import service.UesService

class FindUiServiceCoroutine(
    private val viewModel: ServiceStateViewModel,
    private val message: ServiceMessage
) {
    fun execute() {
        var foundService: UesService? = null
        for (service in viewModel.uesServiceRepository.services) {
            // Only the first service that matches the message's id and needs UI time is scheduled.
            // If none matches, nothing is.
            if (service.serviceId == message.serviceId && service.requireUITime()) {
                foundService = service
                break
            }
        }
        if (foundService != null) {
            ServiceStateViewModel.scheduleUiTime(viewModel, foundService)
        }
    }
}
