/*
 * Renders one threat entry in a RecyclerView row by showing, coloring and wiring only the widgets
 * its threat type uses. `bind` first hides every optional widget, then dispatches on the threat
 * type to a type-specific bind method, which calls the shared setters. Text and icon colors come
 * from featureStatus and riskLevel, and so do backgrounds. Button and toggle listeners forward to
 * the action's execute callback. Card corners and margins are recomputed on every bind, so an
 * expanded app-list row rounds only its top corners and only the last app row rounds its bottom.
 */
package com.garrobex.ues.mtd.pillar.ui.widget

import android.content.res.ColorStateList
import android.graphics.Color
import android.text.Html
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.RecyclerView
import com.garrobex.ues.mtd.pillar.R
import com.garrobex.ues.mtd.pillar.model.ThreatRiskLevel
import com.garrobex.ues.mtd.pillar.model.feature.FeatureStatus
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.ShapeAppearanceModel
import com.google.android.material.switchmaterial.SwitchMaterial
import corner.CornerPosition
import corner.CornerPosition.ALL
import corner.CornerPosition.BOTTOM
import corner.CornerPosition.TOP

/**
 * cornerRadius is the radius used for every rounded card corner; the default 0f leaves all corners
 * square.
 */
internal class ThreatViewHolder(
        view: View,
        private val cornerRadius: Float = 0f
) : RecyclerView.ViewHolder(view) {

    /**
     * Forwards the action's own type and data map to its execute callback; nothing happens when
     * execute is null.
     */
    private fun onButtonClick(action: ThreatAction, view: View) {
        action.execute?.invoke(action.type, action.data)
    }

    private fun onFixButtonClick(action: ThreatAction, view: View) {
        action.execute?.invoke(action.type, action.data)
    }

    /**
     * Replaces the action's data with a one-entry map holding the new checked state as the string
     * "true" or "false" under "is_checked".
     */
    private fun onToggleChecked(action: ThreatAction, button: CompoundButton, isChecked: Boolean) {
        action.execute?.invoke(action.type, hashMapOf("is_checked" to isChecked.toString()))
    }

    /**
     * With riskLevel NONE the subLabel shows as a sub label; otherwise the same text goes into the
     * count view. The expand/collapse styling applies only when subThreats is non-empty, and then
     * itemView must be a MaterialCardView because the cast is unchecked.
     */
    private fun bindAppList(threat: AbstractThreat) {
        val color = getThreatColor(threat)

        setIcon(threat, color)
        setLabel(threat, color)
        if (threat.riskLevel == ThreatRiskLevel.NONE) {
            setSubLabel(threat, color)
        } else {
            setCountLabel(threat, color)
        }
        if (threat.subThreats.isNotEmpty()) {
            setStatusImage(threat, color)
            val card: MaterialCardView = itemView as MaterialCardView
            val divider = itemView.requireViewById<View>(R.id.interiorDividerLine)
            val params = card.layoutParams as ViewGroup.MarginLayoutParams
            // Expanded: divider shown, bottom margin 0 and only the top corners rounded.
            // Collapsed: all corners rounded and bottom margin copied from the top margin.
            if (threat.expanded) {
                divider.visibility = View.VISIBLE
                params.bottomMargin = 0
                card.shapeAppearanceModel = getShapeAppearance(card.shapeAppearanceModel, TOP)
            } else {
                divider.visibility = View.GONE
                card.shapeAppearanceModel = getShapeAppearance(card.shapeAppearanceModel, CornerPosition.ALL)
                params.bottomMargin = params.topMargin
            }
            divider.setBackgroundColor(color)
            // The edited params are assigned back so the new margins take effect.
            card.layoutParams = params
        }
        setBackground(getThreatBackground(threat))
    }

    /**
     * The label keeps the primary text color whatever the risk, and the status image gets no tint
     * because no color is passed.
     */
    private fun bindCategory(threat: AbstractThreat) {
        val color = getThreatColor(threat)
        setIcon(threat, color)
        setLabel(threat, itemView.context.getColor(R.color.text_primary_color))
        setSubLabel(threat, color)
        setStatusImage(threat)
        setBackground(itemView.context.getColor(R.color.widgetCategoryBackground))
    }

    /**
     * threat must be an AppThreat, because the cast is unchecked.
     */
    private fun bindApp(threat: AbstractThreat) {
        val color = getThreatColor(threat)
        setIcon(threat, color)
        setLabel(threat, color)
        setSubLabel(threat, color)
        setButtonAction(threat, color)
        setBackground(getThreatBackground(threat))
        val card = (itemView as? MaterialCardView)
        val appThreat = threat as AppThreat
        if (card != null) {
            // position is zero-based, so with count 3 the row at position 2 is last and gets
            // rounded bottom corners. Every other row is square.
            if (appThreat.position + 1 == appThreat.count) {
                card.shapeAppearanceModel = getShapeAppearance(card.shapeAppearanceModel, BOTTOM)
            } else {
                card.shapeAppearanceModel = getShapeAppearance(card.shapeAppearanceModel, CornerPosition.NO_ONE)
            }
        }
    }

    /**
     * Uses fixed colors (white label, grey icon, blue button) whatever the featureStatus and
     * riskLevel. No background is set.
     */
    private fun bindMissingConfiguration(threat: AbstractThreat) {
        val labelColor = getDefaultColor()
        val iconColor = itemView.context.getColor(R.color.grey)
        val buttonColor = itemView.context.getColor(R.color.blue)

        setIcon(threat, iconColor)
        setLabel(threat, labelColor)
        setSubLabel(threat, labelColor)
        setButtonAction(threat, buttonColor)
    }

    private fun bindCommon(threat: AbstractThreat) {
        val color = getThreatColor(threat)
        setIcon(threat, color)
        setLabel(threat, color)
        setSubLabel(threat, color)
        setButtonAction(threat, color)
        setToggle(threat, color)
        setBackground(getThreatBackground(threat))
    }

    /**
     * The divider is always visible here. subLabel is rendered as HTML in compact mode and shown
     * only when non-empty.
     */
    private fun bindMessage(threat: AbstractThreat) {
        val color = getThreatColor(threat)
        setIcon(threat, color)
        setLabel(threat, color)
        setFixButton(threat, color)
        setToggle(threat, color)
        setBackground(getThreatBackground(threat))

        val divider = itemView.requireViewById<View>(R.id.interiorDividerLine)
        divider.run {
            visibility = View.VISIBLE
            setBackgroundColor(color)
        }

        val textView = itemView.requireViewById<TextView>(R.id.additionalText)
        threat.subLabel?.run {
            if (this.isNotEmpty()) {
                textView.text = Html.fromHtml(threat.subLabel, Html.FROM_HTML_MODE_COMPACT)
                textView.setTextColor(color)
                textView.visibility = View.VISIBLE
            }
        }
    }

    /**
     * The divider shows only while the threat is active. subLabel is shown as plain text, not
     * HTML.
     */
    private fun bindUnsafeWifi(threat: AbstractThreat) {
        val color = getThreatColor(threat)
        setIcon(threat, color)
        setLabel(threat, color)
        setFixButton(threat, color)
        setToggle(threat, color)
        setBackground(getThreatBackground(threat))
        val divider = itemView.requireViewById<View>(R.id.interiorDividerLine)
        if (threat.isActive) {
            divider.visibility = View.VISIBLE
        } else {
            divider.visibility = View.GONE
        }
        divider.setBackgroundColor(color)

        val textView = itemView.requireViewById<TextView>(R.id.additionalText)
        threat.subLabel?.run {
            if (this.isNotEmpty()) {
                textView.text = threat.subLabel
                textView.setTextColor(color)
                textView.visibility = View.VISIBLE
            }
        }
    }

    private fun getDefaultColor(): Int = itemView.context.getColor(R.color.white)

    /**
     * Copies the existing model with toBuilder, so only the four corners change. ALL rounds every
     * corner, TOP rounds the top pair and BOTTOM the bottom pair. Any other position, such as
     * NO_ONE, sets all four to radius 0.
     */
    private fun getShapeAppearance(
            shapeAppearanceModel: ShapeAppearanceModel,
            position: CornerPosition
    ): ShapeAppearanceModel {
        val builder = shapeAppearanceModel.toBuilder()

        val top = listOf(TOP, ALL)
        val bottomOrAll = listOf(BOTTOM, ALL)
        if (bottomOrAll.contains(position)) {
            builder.setBottomLeftCorner(CornerFamily.ROUNDED, cornerRadius)
        } else {
            builder.setBottomLeftCorner(CornerFamily.ROUNDED, .0f)
        }
        if (bottomOrAll.contains(position)) {
            builder.setBottomRightCorner(CornerFamily.ROUNDED, cornerRadius)
        } else {
            builder.setBottomRightCorner(CornerFamily.ROUNDED, .0f)
        }
        if (top.contains(position)) {
            builder.setTopRightCorner(CornerFamily.ROUNDED, cornerRadius)
        } else {
            builder.setTopRightCorner(CornerFamily.ROUNDED, .0f)
        }
        if (top.contains(position)) {
            builder.setTopLeftCorner(CornerFamily.ROUNDED, cornerRadius)
        } else {
            builder.setTopLeftCorner(CornerFamily.ROUNDED, .0f)
        }
        return builder.build()
    }

    /**
     * Returns a color resource id, not a color; setToggle resolves it. Both LOW and NONE fall
     * through to the good track.
     */
    private fun getSwitcherEnabledTrackColor(threat: AbstractThreat) = when (threat.riskLevel) {
        ThreatRiskLevel.MEDIUM -> R.color.statusCautionSwitcherTrack
        ThreatRiskLevel.HIGH -> R.color.statusBadSwitcherTrack
        else -> R.color.statusGoodSwitcherTrack
    }

    /**
     * For an ENABLED feature, NONE maps to the disabled background, and LOW or any other level
     * maps to the good background. Any status other than ENABLED or ADMIN_DISABLED uses the
     * caution background.
     */
    private fun getThreatBackground(threat: AbstractThreat) = when (threat.featureStatus) {
        FeatureStatus.ENABLED -> when (threat.riskLevel) {
            ThreatRiskLevel.MEDIUM -> itemView.context.getColor(R.color.statusCautionBackground)
            ThreatRiskLevel.HIGH -> itemView.context.getColor(R.color.statusBadBackground)
            ThreatRiskLevel.NONE -> itemView.context.getColor(R.color.statusDisabledBackground)
            else -> itemView.context.getColor(R.color.statusGoodBackground)
        }
        FeatureStatus.ADMIN_DISABLED -> itemView.context.getColor(R.color.statusDisabledBackground)
        else -> itemView.context.getColor(R.color.statusCautionBackground)
    }

    /**
     * Unlike the background, only LOW gets the good color here; NONE and any other level get the
     * disabled color. A status other than ENABLED or ADMIN_DISABLED gives the caution color.
     */
    private fun getThreatColor(threat: AbstractThreat) = when (threat.featureStatus) {
        FeatureStatus.ENABLED -> when (threat.riskLevel) {
            ThreatRiskLevel.MEDIUM -> itemView.context.getColor(R.color.statusCaution)
            ThreatRiskLevel.HIGH -> itemView.context.getColor(R.color.statusBad)
            ThreatRiskLevel.LOW -> itemView.context.getColor(R.color.statusGood)
            else -> itemView.context.getColor(R.color.statusDisabled)
        }
        FeatureStatus.ADMIN_DISABLED -> itemView.context.getColor(R.color.statusDisabled)
        else -> itemView.context.getColor(R.color.statusCaution)
    }

    /**
     * findViewById may return null when the layout lacks the id, in which case nothing happens and
     * null is returned. An android.widget.Switch has its listener detached before hiding.
     */
    private fun <T> resetView(id: Int): Unit? = itemView.findViewById<View>(id)?.run {
        if (this is Switch) {
            setOnCheckedChangeListener(null)
        }
        visibility = View.GONE
    }

    /**
     * Rows are recycled, so every optional widget is hidden before each bind, and the
     * type-specific method re-shows only what it uses. The label is not listed because every bind
     * method sets it.
     */
    private fun resetViews() {
        resetView<TextView>(R.id.subLabel)
        resetView<TextView>(R.id.count)
        resetView<ImageView>(R.id.statusImage)
        resetView<MaterialButton>(R.id.actionButton)
        resetView<MaterialButton>(R.id.additionalFixButton)
        resetView<SwitchMaterial>(R.id.featureToggle)
        resetView<View>(R.id.interiorDividerLine)
        resetView<TextView>(R.id.additionalText)
        resetView<ImageView>(R.id.itemIcon)
    }

    /**
     * A card row takes the color as its card background color; any other row colors its
     * threatEntry layout, which must then exist.
     */
    private fun setBackground(color: Int) {
        (itemView as? MaterialCardView)?.run {
            setCardBackgroundColor(color)
        } ?: itemView.requireViewById<ConstraintLayout>(R.id.threatEntry)
                .setBackgroundColor(color)
    }

    /**
     * The button starts hidden, and the label is applied even without a callback. The button
     * becomes visible and clickable only when the action has an execute callback, with text and
     * outline in the given color.
     */
    private fun setButtonAction(threat: AbstractThreat, color: Int) {
        val buttonAction = threat.buttonAction
        itemView.requireViewById<MaterialButton>(R.id.actionButton).run {
            visibility = View.GONE
            buttonAction?.label?.let(::setText)
            buttonAction?.execute?.let {
                setTextColor(color)
                strokeColor = ColorStateList.valueOf(color)
                visibility = View.VISIBLE
                setOnClickListener { v -> onButtonClick(buttonAction, v) }
            }
        }
    }

    private fun setCountLabel(threat: AbstractThreat, color: Int) {
        itemView.requireViewById<TextView>(R.id.count).run {
            text = threat.subLabel
            setTextColor(color)
            visibility = View.VISIBLE
        }
    }

    /**
     * Same rules as setButtonAction but on the additional fix button, whose clicks go to
     * onFixButtonClick.
     */
    private fun setFixButton(threat: AbstractThreat, color: Int) {
        val buttonAction = threat.buttonAction
        itemView.requireViewById<MaterialButton>(R.id.additionalFixButton).run {
            visibility = View.GONE
            buttonAction?.label?.let(::setText)
            buttonAction?.execute?.let {
                setTextColor(color)
                strokeColor = ColorStateList.valueOf(color)
                visibility = View.VISIBLE
                setOnClickListener { v -> onFixButtonClick(buttonAction, v) }
            }
        }
    }

    /**
     * A ready drawable takes priority over imageSrc. imageSrc is cast to a drawable resource id,
     * and mutate keeps the tint off other users of that drawable. With neither, the icon stays
     * hidden from resetViews.
     */
    private fun setIcon(threat: AbstractThreat, color: Int) {
        val itemIcon: ImageView = itemView.requireViewById(R.id.itemIcon)
        if (threat.image != null) {
            itemIcon.setImageDrawable(threat.image)
            itemIcon.visibility = View.VISIBLE
        } else if (threat.getImageSrc() != null) {
            val imageSrc = threat.getImageSrc()
            @DrawableRes val icon = imageSrc as Int
            val drawable = ContextCompat.getDrawable(itemView.context, icon)?.mutate()
            if (drawable != null) {
                DrawableCompat.setTint(drawable, color)
            }
            itemIcon.setImageDrawable(drawable)
            itemIcon.visibility = View.VISIBLE
        }
    }

    private fun setLabel(threat: AbstractThreat, color: Int) {
        itemView.requireViewById<TextView>(R.id.label).run {
            text = threat.label
            setTextColor(color)
        }
    }

    /**
     * Shows the expand icon while collapsed and the collapse icon while expanded. The icon is
     * tinted only when a color is passed, and the view is visible only when sub-threats exist.
     */
    private fun setStatusImage(threat: AbstractThreat, color: Int? = null) {
        val imageView = itemView.requireViewById<ImageView>(R.id.statusImage)
        val id = if (!threat.expanded) R.drawable.ic_expander_expand_24
        else R.drawable.ic_expander_collapse_24
        val drawable = ContextCompat.getDrawable(itemView.context, id)?.mutate()
        color?.let {
            drawable?.setTint(it)
        }
        imageView.visibility = if (threat.subThreats.isNotEmpty()) View.VISIBLE else View.GONE
        imageView.setImageDrawable(drawable)
    }

    /**
     * Hidden first; shown only for a non-null, non-empty subLabel.
     */
    private fun setSubLabel(threat: AbstractThreat, color: Int) {
        val textView: TextView = itemView.requireViewById(R.id.subLabel)
        textView.visibility = View.GONE
        threat.subLabel?.let {
            if (it.isNotEmpty()) {
                textView.text = threat.subLabel
                textView.setTextColor(color)
                textView.visibility = View.VISIBLE
            }
        }
    }

    /**
     * The listener is removed before isChecked is set from isActive, so a recycled or rebound row
     * does not call onToggleChecked for a programmatic change. The switch shows only when
     * toggleAction has an execute callback.
     */
    private fun setToggle(threat: AbstractThreat, color: Int) {
        val switcher = itemView.requireViewById<SwitchMaterial>(R.id.featureToggle)
        val onOffButtonAction = threat.toggleAction
        switcher.run {
            setOnCheckedChangeListener(null)
            visibility = View.GONE
            onOffButtonAction?.execute?.let {
                visibility = View.VISIBLE
                isChecked = threat.isActive
                setOnCheckedChangeListener { button, checked -> onToggleChecked(onOffButtonAction, button, checked) }
                // The first matching state set wins. Checked and enabled gets the threat color,
                // unchecked and enabled gets white, and the empty set matches every other case,
                // such as disabled.
                val thumbColors = intArrayOf(color, Color.WHITE, Color.WHITE)
                val thumbStates = arrayOf(
                        intArrayOf(android.R.attr.state_checked, android.R.attr.state_enabled),
                        intArrayOf(-android.R.attr.state_checked, android.R.attr.state_enabled),
                        intArrayOf()
                )
                val thumbColorList = ColorStateList(thumbStates, thumbColors)
                val trackColor = ContextCompat.getColor(itemView.context, getSwitcherEnabledTrackColor(threat))
                val disabledColor = ContextCompat.getColor(itemView.context, R.color.statusDisabledSwitcherTrack)
                val trackStates = arrayOf(
                        intArrayOf(android.R.attr.state_checked, android.R.attr.state_enabled),
                        intArrayOf(-android.R.attr.state_checked, android.R.attr.state_enabled),
                        intArrayOf()
                )
                // Only the checked and enabled state uses the risk track color. Unchecked and
                // disabled both use the disabled track.
                val trackColors = intArrayOf(trackColor, disabledColor, disabledColor)
                val trackColorList = ColorStateList(trackStates, trackColors)
                thumbTintList = thumbColorList
                trackTintList = trackColorList
            }
        }
    }

    /**
     * Call once per bound item: reset first so stale widgets are hidden, then apply the
     * type-specific setup. A rootViewId of -1 leaves the view id untouched. Types not matched show
     * only what survived the reset.
     */
    fun bind(threat: AbstractThreat) {
        resetViews()
        if (threat.rootViewId != -1) {
            itemView.id = threat.rootViewId
        }

        when (threat.type) {
            AbstractThreat.Type.CATEGORY -> bindCategory(threat)
            AbstractThreat.Type.APP_LIST -> bindAppList(threat)
            AbstractThreat.Type.APP -> bindApp(threat)
            AbstractThreat.Type.COMMON -> bindCommon(threat)
            AbstractThreat.Type.MESSAGE_DETECTED -> bindMessage(threat)
            AbstractThreat.Type.MISSING_CONFIGURATION -> bindMissingConfiguration(threat)
            AbstractThreat.Type.UNSAFE_WIFI_DETECTED -> bindUnsafeWifi(threat)
            else -> {}
        }
    }
}
