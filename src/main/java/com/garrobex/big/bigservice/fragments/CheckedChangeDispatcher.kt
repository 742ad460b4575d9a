/*
 * Forwards a compound button's checked change to one target, where kind fixes both the type target
 * is cast to and the action taken: storing a flag, toggling debug logging on either activity's
 * logger, updating a threat toggle, or forwarding to a chip.
 */
package com.garrobex.big.bigservice.fragments

import android.widget.CompoundButton
import com.garrobex.protect.ui.AboutActivity
import com.garrobex.protect.ui.ConfigurationActivity
import com.garrobex.ues.mtd.pillar.ui.widget.ThreatAction
import com.garrobex.ues.mtd.pillar.ui.widget.ThreatViewHolder
import com.google.android.material.chip.Chip

/**
 * Shared checked-change listener; [kind] selects how [target] handles the change.
 */
class CheckedChangeDispatcher(val target: Any, val kind: Int) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        when (kind) {
            0 -> (target as DeveloperSettingsFragment).switchChecked = isChecked
            1 -> {
                val logger = (target as AboutActivity).viewModel.logger
                // The entry is logged before enableDebug applies the new setting.
                logger.log(14, AboutActivity::class, "Debug Log switched $isChecked")
                logger.enableDebug(isChecked)
            }
            2 -> {
                val logger = (target as ConfigurationActivity).viewModel.logger
                logger.log(14, ConfigurationActivity::class, "Debug Log switched $isChecked")
                logger.enableDebug(isChecked)
            }
            // Any kind other than 0 to 3 falls to the chip branch, which forwards the change only
            // when the chip's t is non-null.
            3 -> ThreatViewHolder.onToggleChecked(target as ThreatAction, button, isChecked)
            else -> {
                (target as Chip).t?.onCheckedChanged(button, isChecked)
            }
        }
    }
}
