/*
 * Starts the VPN through the widget's service manager, then shows the result on the widget's
 * parent view when it is not SUCCESS, unless the hosting activity is finishing.
 */
package com.garrobex.big.bigservice.view

import android.view.View
import com.garrobex.big.bigservice.ConnectResult

class StartResultHandler(
    private val widget: BigStatusWidget,
) {
    suspend fun run() {
        var serviceManager = widget.serviceManager
        var context = widget.getContext()
        var activity = BigStatusWidget.findActivity(widget, widget.getContext())
        var result = serviceManager.startVpn(context, activity)
        // The activity is looked up again after the suspending start because it may have begun
        // finishing meanwhile.
        var activity2 = BigStatusWidget.findActivity(widget, widget.getContext())
        if (activity2 != null && activity2.isFinishing()) {
            return
        }
        if (result != ConnectResult.SUCCESS) {
            (widget.getParent() as? View)?.let { showStartResult(it, result) }
        }
    }
}
