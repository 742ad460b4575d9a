/*
 * Insets listener that adds the system bar top inset to a view's top padding on each dispatch,
 * starting from a fixed base. When extraHeight is non-negative, it also sets the view's height to
 * extraHeight plus that inset.
 */
package ui.support;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.c_2;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.datepicker.w_2;
import com.google.android.material.textfield.m_2;

import resources.Styleable;

/** Applies additional view padding to new {@link WindowInsetsCompat} offsets. */
public final class WindowInsetsPadder implements OnApplyWindowInsetsListener {

    public final Object owner;
    public final int extraHeight;
    public final Object view;
    public final int basePaddingTop;

    /**
     * Reads the base top padding and extra height from styled attributes, each defaulting to 0,
     * and stores a new SparseArray as view.
     */
    public WindowInsetsPadder(m_2 owner, c_2 attributes) {
        this.view = new SparseArray<>();
        this.owner = owner;

        this.basePaddingTop = attributes.u(Styleable.TextInputLayout_passwordToggleDrawable, 0);
        this.extraHeight = attributes.u(Styleable.TextInputLayout_endIconDrawable, 0);
    }

    public WindowInsetsPadder(w_2 navigationBackButton, int padding, View view, int initialPadding) {
        this.owner = navigationBackButton;
        this.extraHeight = padding;
        this.view = view;
        this.basePaddingTop = initialPadding;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(final View view, WindowInsetsCompat insets) {
        // 7 = status bars | navigation bars | caption bar
        Insets systemBarInsets = insets.getInsets(7);

        // A negative extraHeight leaves the layout height untouched; for example, 56 with a 24 px
        // top inset gives a height of 80.
        if (extraHeight >= 0) {
            View target = (View) this.view;
            ViewGroup.LayoutParams lp = target.getLayoutParams();
            lp.height = extraHeight + systemBarInsets.top;
            target.setLayoutParams(lp);
        }
        // Only the top padding changes, and it is recomputed from basePaddingTop rather than added
        // to the current padding, so repeated dispatches do not accumulate. For example, a base of
        // 8 and an inset of 24 give 32.
        View v = (View) this.view;
        v.setPadding(
                v.getPaddingLeft(),
                basePaddingTop + systemBarInsets.top,
                v.getPaddingRight(),
                v.getPaddingBottom());
        // The insets are returned as received, not consumed.
        return insets;
    }
}
