/*
 * Captures a showable, a context and an optional callback so that showUI can be run later as a
 * no-argument function.
 */
package com.garrobex.ues.mtd.pillar

import android.content.Context
import com.garrobex.ues.mtd.pillar.utility.IShowable

class ShowableLauncher(
    private val showable: IShowable,
    private val context: Context,
    private val callback: (() -> Unit)?,
    private val mode: Int
) : () -> Unit {
    override fun invoke() {
        when (mode) {
            0 -> showable.showUI(context, callback)
            else -> showable.showUI(context, callback)
        }
    }
}
