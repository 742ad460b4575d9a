/*
 * Gathers the overview layout's views into one immutable holder. inflate creates the tree without
 * a parent, looks up five required children in a fixed order, and passes them with the root to the
 * constructor; callers then use the public final fields or getRoot. The content and footer IDs
 * come from R.id, the others from IdResources.
 */
package com.garrobex.protect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;

import com.garrobex.protect.R;

import app.component.IdResources;
import app.component.LayoutResources;

/**
 * Keeps the toolbar, content and footer views, the progress bar and the widgets area that holds
 * the content and footer.
 */
public final class ActivityOverviewBinding {
    public final LinearLayout rootView;

    public final Toolbar toolbar;

    public final LinearLayout contentLayout;

    public final LinearLayout footerLayout;

    public final ProgressBar progressBar;

    public final LinearLayout widgets;

    /**
     * Stores the views as passed, without null checks; inflate is the path that confirms every
     * view exists before calling this.
     */
    public ActivityOverviewBinding(LinearLayout rootView, Toolbar toolbar,
            LinearLayout contentLayout, LinearLayout footerLayout, ProgressBar progressBar,
            LinearLayout widgets) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.contentLayout = contentLayout;
        this.footerLayout = footerLayout;
        this.progressBar = progressBar;
        this.widgets = widgets;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates the overview layout with no parent and binds its views. Throws NullPointerException
     * naming the first missing view ID.
     */
    public static ActivityOverviewBinding inflate(LayoutInflater inflater) {
        View view = inflater.inflate(LayoutResources.activity_overview, null, false);
        // id always holds the ID being looked up, so when a lookup returns null the exception
        // below names that view; for example, a missing footer leaves id equal to
        // R.id.overview_footer_layout.
        int id = IdResources.main_toolbar;
        Toolbar toolbar = ViewBindings.findChildViewById(view, id);
        if (toolbar != null) {
            id = R.id.overview_content_layout;
            LinearLayout contentLayout = ViewBindings.findChildViewById(view, id);
            if (contentLayout != null) {
                id = R.id.overview_footer_layout;
                LinearLayout footerLayout = ViewBindings.findChildViewById(view, id);
                if (footerLayout != null) {
                    id = IdResources.progressBar;
                    ProgressBar progressBar = ViewBindings.findChildViewById(view, id);
                    if (progressBar != null) {
                        id = IdResources.widgets;
                        LinearLayout widgets = ViewBindings.findChildViewById(view, id);
                        if (widgets != null) {
                            // Reached only when all five lookups succeed; the cast throws
                            // ClassCastException if the layout root is not a LinearLayout.
                            return new ActivityOverviewBinding((LinearLayout) view, toolbar, contentLayout, footerLayout, progressBar, widgets);
                        }
                    }
                }
            }
        }
        // getResourceName turns the failing numeric ID into its full resource name for the
        // message.
        String message = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(message));
    }
}
