/*
 * Radio button that can tint its button with colors derived from the Material theme.
 * setUseMaterialThemeColors stores the flag and either applies a lazily built, cached
 * ColorStateList or clears the tint. onAttachedToWindow reapplies the tint when the flag is set.
 */
package radio;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.core.widget.CompoundButtonCompat;

import com.google.android.material.color.MaterialColors;

public final class MaterialRadioButton extends AppCompatRadioButton {
    public static final int defaultStyle = com.google.android.material.R.style.Widget_MaterialComponents_CompoundButton_RadioButton;
    public static final int[][] tintStates;
    public ColorStateList materialTintList;
    public boolean useMaterialThemeColors;

    static {
        // Each row combines the same two state attributes, where a minus sign means the state must
        // be absent. ColorStateList uses the first matching row, and row i pairs with colors[i]
        // below.
        int[][] states = new int[][]{{16842910, 16842912}, {16842910, -16842912}, {-16842910, 16842912}, {-16842910, -16842912}};
        tintStates = states;
    }

    public MaterialRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Builds the list once and caches it for the life of the view. Each color layers a theme color
     * over colorSurface at an alpha: colorControlActivated at 1.0 for row 0, colorOnSurface at
     * 0.54 for row 1, and at 0.38 for rows 2 and 3.
     */
    private ColorStateList getMaterialThemeColorsTintList() {
        if (materialTintList == null) {
            int activated = MaterialColors.getColor(this, androidx.appcompat.R.attr.colorControlActivated);
            int onSurface = MaterialColors.getColor(this, com.google.android.material.R.attr.colorOnSurface);
            int surface = MaterialColors.getColor(this, com.google.android.material.R.attr.colorSurface);
            int[] colors = new int[tintStates.length];
            colors[0] = MaterialColors.layer(surface, activated, 1.0F);
            colors[1] = MaterialColors.layer(surface, onSurface, 0.54F);
            colors[2] = MaterialColors.layer(surface, onSurface, 0.38F);
            colors[3] = MaterialColors.layer(surface, onSurface, 0.38F);
            materialTintList = new ColorStateList(tintStates, colors);
        }

        return materialTintList;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Reapplies the cached tint only when no button tint is set.
        if (useMaterialThemeColors && CompoundButtonCompat.getButtonTintList(this) == null) {
            this.setUseMaterialThemeColors(true);
        }

    }

    public void setUseMaterialThemeColors(boolean use) {
        useMaterialThemeColors = use;
        if (use) {
            CompoundButtonCompat.setButtonTintList(this, this.getMaterialThemeColorsTintList());
        } else {
            CompoundButtonCompat.setButtonTintList(this, (ColorStateList)null);
        }

    }
}
