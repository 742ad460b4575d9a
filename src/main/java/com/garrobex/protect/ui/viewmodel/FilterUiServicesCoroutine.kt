/*
 * Schedules UI time for each enabled service that requires it. Matches are collected first, then
 * scheduleUiTime is called once per match in the order the repository returned them.
 */
package com.garrobex.protect.ui.viewmodel

import services.ServicePillar

class FilterUiServicesCoroutine(private val viewModel: ServiceStateViewModel) {
    fun execute() {
        val uiServices = ArrayList<ServicePillar>()
        for (service in viewModel.uesServiceRepository.getEnabledServices()) {
            if (service.requireUITime()) {
                uiServices.add(service)
            }
        }
        for (uiService in uiServices) {
            ServiceStateViewModel.scheduleUiTime(viewModel, uiService)
        }
    }
}
