package radio;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import androidx.appcompat.widget.h0_2;
import androidx.core.widget.b_2;

import color.ThemeColors;

import resources.Attrs;
import resources.Styles;

public final class MaterialRadioButton extends h0_2 {
    public static final int defaultStyle = Styles.Widget_MaterialComponents_CompoundButton_RadioButton;
    public static final int[][] tintStates;
    public ColorStateList materialTintList;
    public boolean useMaterialThemeColors;

    static {
        // Each row pairs two state attributes, and a negated id means that state must be absent.
        // The row order must match the colors indices in getMaterialThemeColorsTintList.
        int[][] states = new int[][]{{16842910, 16842912}, {16842910, -16842912}, {-16842910, 16842912}, {-16842910, -16842912}};
        tintStates = states;
    }

    public MaterialRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Built once and cached, so the theme colors resolved on the first call stay in use even if
     * the theme changes later.
     */
    private ColorStateList getMaterialThemeColorsTintList() {
        if (materialTintList == null) {
            int activated = ThemeColors.resolveColor(this, Attrs.colorControlActivated);
            int onSurface = ThemeColors.resolveColor(this, Attrs.colorOnSurface);
            int surface = ThemeColors.resolveColor(this, Attrs.colorSurface);
            int[] colors = new int[tintStates.length];
            colors[0] = ThemeColors.blend(surface, activated, 1.0F);
            colors[1] = ThemeColors.blend(surface, onSurface, 0.54F);
            colors[2] = ThemeColors.blend(surface, onSurface, 0.38F);
            colors[3] = ThemeColors.blend(surface, onSurface, 0.38F);
            materialTintList = new ColorStateList(tintStates, colors);
        }

        return materialTintList;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Reapplies the cached tint only when b_2.a(this) returns null.
        if (useMaterialThemeColors && b_2.a(this) == null) {
            this.setUseMaterialThemeColors(true);
        }

    }

    public void setUseMaterialThemeColors(boolean use) {
        useMaterialThemeColors = use;
        if (use) {
            b_2.c(this, this.getMaterialThemeColorsTintList());
        } else {
            b_2.c(this, (ColorStateList)null);
        }

    }
}
