package com.garrobex.protect.databinding;

import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

/**
 * Keeps the toolbar, content and footer views. The root layout is accepted but not stored.
 */
public final class ActivityOverviewBinding {
    public final Toolbar toolbar;

    public final LinearLayout contentLayout;

    public final LinearLayout footerLayout;

    public ActivityOverviewBinding(LinearLayout rootView, Toolbar toolbar,
            LinearLayout contentLayout, LinearLayout footerLayout) {
        this.toolbar = toolbar;
        this.contentLayout = contentLayout;
        this.footerLayout = footerLayout;
    }
}
