package com.garrobex.protect.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.TextInputEditText;

public final class ActivityReportProblemBinding {
    public final TextInputEditText emailInput;

    public final TextView statusText;

    public final MaterialToolbar toolbar;

    public final TextInputEditText descriptionInput;

    /**
     * The root layout passed in is not stored. Only the four child views are kept, and none is
     * checked for null here.
     */
    public ActivityReportProblemBinding(LinearLayout rootView,
            TextInputEditText emailInput, TextView statusText,
            MaterialToolbar toolbar, TextInputEditText descriptionInput) {
        this.emailInput = emailInput;
        this.statusText = statusText;
        this.toolbar = toolbar;
        this.descriptionInput = descriptionInput;
    }
}
