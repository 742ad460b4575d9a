/*
 * Base for builders that turn a model of type T into a Threat tree, or null when nothing should
 * appear, with shared ids for the top-level categories.
 */
package com.garrobex.ues.mtd.pillar.ui.widget

import android.content.Context

abstract class ThreatBuilder<T> (val context: Context) {

    companion object {
        const val ID_APP_SECURITY = 1
        const val ID_MALICIOUS_APPS = 2
        const val ID_SIDE_LOADED_APPS = 3
        const val ID_DEVICE_SECURITY = 4
        const val ID_MESSAGE_SCANNING = 5
        const val ID_NETWORK_PROTECTION = 6
        const val SUBTHREATS_ID_BASE = 100
    }

    abstract fun build(): Threat?
}
