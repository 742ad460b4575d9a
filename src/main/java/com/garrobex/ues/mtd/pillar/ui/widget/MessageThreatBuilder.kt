/*
 * Builds the message-scanning section of the threat list from a scanning report as a category
 * header with one child row. build returns null when the report's risk is NONE. Otherwise it makes
 * the header and then a child whose id depends on the header's current child count. The child's
 * label, icon and button depend on whether scanning is enabled, the risk level and whether flagged
 * messages exist.
 */
package com.garrobex.ues.mtd.pillar.ui.widget

import android.content.Context
import android.text.TextUtils
import android.text.format.DateFormat

import com.garrobex.ues.mtd.pillar.R
import com.garrobex.ues.mtd.pillar.model.MessageScanningReport
import com.garrobex.ues.mtd.pillar.model.ThreatRiskLevel
import com.garrobex.ues.mtd.pillar.model.MessageScanningReportKt.getRiskLevel

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class MessageThreatBuilder(context: Context, private val report: MessageScanningReport): ThreatBuilder<MessageScanningReport>(context) {

    // Message sub-entry ids start at 500
    private fun generateThreatId(parent: Threat): Int {
        // With no children yet, the first child gets 500, and a second would get 501.
        return 500 + parent.subThreats.size
    }

    private fun createMessageHeaderEntry(): Threat {
        val riskLevel = getRiskLevel(report)

        return Threat(AbstractThreat.Type.CATEGORY, ID_MESSAGE_SCANNING, riskLevel).apply {
            imageSrc = R.drawable.ic_messaging_32
            rootViewId = R.id.threat_item_root_view_message_scanning
            label = context.getString(R.string.threat_label_message_scanning)
        }
    }

    private fun createSubEntry(arg: Int): Threat {
        val riskLevel = getRiskLevel(report)
        val hasBadMessages = report.messages.isNotEmpty()
        // Any flagged message makes the row MESSAGE_DETECTED, even when scanning is disabled.
        val type = if (hasBadMessages) { AbstractThreat.Type.MESSAGE_DETECTED } else AbstractThreat.Type.COMMON

        return Threat(type, arg, riskLevel).apply {
            rootViewId = R.id.threat_item_root_view_messages
            toggleAction = ThreatAction(ThreatAction.Type.TOGGLE_MESSAGE_SCANNING)
            // When scanning is disabled, the row always shows the warning icon and never gets the
            // fix button or message list.
            if (!report.enabled) {
                label = context.getString(R.string.threat_label_message_scanning_disabled)
                isActive = false
                imageSrc = R.drawable.ic_warning_24
            } else {
                label = context.getString(R.string.threat_label_message_scanning_enabled)
                isActive = true
                // NONE and LOW count as clean, and every higher level shows the warning icon.
                if (riskLevel == ThreatRiskLevel.NONE || riskLevel == ThreatRiskLevel.LOW) {
                    imageSrc = R.drawable.ic_check_24
                }
                else {
                    imageSrc = R.drawable.ic_warning_24
                }
                if (hasBadMessages) {
                    buttonAction = ThreatAction(ThreatAction.Type.SHOW_MESSAGES).apply {
                        label = context.getString(R.string.threat_action_label_fix)
                    }
                    val size = report.messages.size
                    // The count string is chosen by plural rules, with size passed both as the
                    // quantity and as the format argument.
                    val countLabel = context.resources.getQuantityString(R.plurals.malware_messages_count, size, size)
                    // subLabel holds HTML, with a bold count followed by one bulleted line per
                    // message.
                    subLabel = "<b> $countLabel </b>" + getMessageDetailLines(report.messages)
                }
            }
        }
    }

    override fun build(): Threat? {
        val riskLevel = getRiskLevel(report)
        var threat: Threat? = null
        // Skipping NONE keeps a report with no risk out of the list entirely.
        when (riskLevel) {
            ThreatRiskLevel.NONE -> {
                threat = null
            }
            else -> {
                threat = createMessageHeaderEntry()
                // The argument is evaluated before add, so the first child's id sees an empty list
                // and becomes 500.
                threat.subThreats.add(createSubEntry(generateThreatId(threat)))
            }
        }

        return threat
    }

    companion object {
        private const val DATE_FORMAT_12 = "MMMM d, h:mm a"
        private const val DATE_FORMAT_24 = "MMMM d, HH:mm"
    }

    private fun getDateFormatter(): SimpleDateFormat {
        // Follows the device's 12- or 24-hour setting, and a new formatter is created on each
        // call.
        val template = if (DateFormat.is24HourFormat(context)) {DATE_FORMAT_24} else DATE_FORMAT_12
        return SimpleDateFormat(template, Locale.getDefault())
    }
    private fun getMessageDetailLines(list: List<Pair<String, Long>>): String {
        var s = ""
        for (item in list) {
            // Each pair holds message text and epoch milliseconds, and the text is HTML-escaped so
            // its characters show literally inside the markup.
            s += "<br>&#8226; ${getDateFormatter().format(Date(item.second))}; ${TextUtils.htmlEncode(item.first)}"
        }
        return s
    }
}
