/*
 * Readies the widget: it replaces the progress bar with the threat image, subscribes to repository
 * updates, refreshes once right away, and opens MTDMainActivity on tap.
 */
package com.garrobex.ues.mtd.pillar.ui

import android.content.Intent
import android.view.View

internal fun DeviceHealthWidget.setupWidget() {
    binding.deviceHealthProgressBar.visibility = View.GONE
    binding.threatDetectedImage.visibility = View.VISIBLE

    threatStatusRepository.registerUpdateCallback(ThreatStatusUpdater(this))

    onThreatStatusUpdate()

    setOnClickListener {
        context.startActivity(Intent(context, MTDMainActivity::class.java))
    }
}
