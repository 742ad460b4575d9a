/*
 * Rebuilds the overview footer when the update flag is true; null or false does nothing. It hides
 * the content layout and fills the footer with the highlight views of each enabled service. It
 * logs the supported services before rebuilding and the displayed service ids after.
 */
package com.garrobex.protect.ui

import android.util.DisplayMetrics
import android.view.View

class OverviewPilarUpdateReference(private val receiver: OverviewActivity) : (Boolean?) -> Unit {

    override fun invoke(updated: Boolean?) {
        if (updated == true) {
            val supportedServices = receiver.serviceRepository.getSupportedServices()
            receiver.logger.log(16, OverviewActivity::class, "supported services $supportedServices")
            receiver.binding.apply {
                contentLayout.visibility = View.GONE
                // Clearing the footer first keeps repeated updates from stacking duplicate cells.
                footerLayout.removeAllViews()
            }
            val enabledServices = receiver.serviceRepository.getEnabledServices()
            for (service in enabledServices) {
                val highlights = service.getHighlights(receiver)
                for (cell in highlights) {
                    // Converts 20 dp to pixels against the 160 dpi baseline, for example 20 × (480
                    // / 160) = 60 px on a 480 dpi screen; toInt truncates any fraction.
                    val paddingValue = (20 * (receiver.resources.displayMetrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT)).toInt()
                    cell.setPadding(paddingValue, paddingValue, paddingValue, paddingValue)
                    receiver.binding.footerLayout.addView(cell)
                }
            }
            val displayedServices = mutableListOf<String>()
            for (service in enabledServices) {
                displayedServices.add(service.serviceId.id)
            }
            receiver.logger.log(16, OverviewActivity::class, "displayed enabled services $displayedServices")
        }
    }
}
