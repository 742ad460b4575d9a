/*
 * Groups a list item's root layout, inner contentLayout and eidText view; the constructor stores
 * all three as passed, without null checks.
 */
package com.garrobex.protect.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

public final class EidListItemBinding {
    public final LinearLayout rootView;

    public final LinearLayout contentLayout;

    public final TextView eidText;

    public EidListItemBinding(LinearLayout rootView, LinearLayout contentLayout,
            TextView eidText) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.eidText = eidText;
    }
}
