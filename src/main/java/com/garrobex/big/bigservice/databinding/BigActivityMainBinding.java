/*
 * Inflates the main activity layout and binds its CoordinatorLayout root, fragment container and
 * toolbar. bind looks the two children up in turn and fails on the first one missing, so a binding
 * exists only when both were found. The root is exposed twice, through getRoot and through the
 * public root field, which hold the same object.
 */
package com.garrobex.big.bigservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;

import com.garrobex.big.bigservice.IdResourceIds;
import com.garrobex.big.bigservice.LayoutIds;

import androidx.viewbinding.ViewBindings;

public final class BigActivityMainBinding {
    public final FragmentContainerView mainContent;
    public final Toolbar mainToolbar;
    public final CoordinatorLayout root;
    private final CoordinatorLayout rootView;

    public static BigActivityMainBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public CoordinatorLayout getRoot() {
        return this.rootView;
    }

    public static BigActivityMainBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Passing false and adding the view afterwards lets a non-null viewGroup still supply
        // layout parameters while attaching stays optional.
        View inflate = layoutInflater.inflate(LayoutIds.big_activity_main, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    private BigActivityMainBinding(CoordinatorLayout coordinatorLayout, FragmentContainerView fragmentContainerView, Toolbar toolbar, CoordinatorLayout coordinatorLayout2) {
        this.rootView = coordinatorLayout;
        this.mainContent = fragmentContainerView;
        this.mainToolbar = toolbar;
        this.root = coordinatorLayout2;
    }

    public static BigActivityMainBinding bind(View view) {
        // id always holds the last looked-up ID, so the exception names the first missing child;
        // with main_content present and main_toolbar absent, the message names main_toolbar.
        int id = IdResourceIds.main_content;
        FragmentContainerView fragmentContainerView = (FragmentContainerView) ViewBindings.findChildViewById(view, id);
        if (fragmentContainerView != null) {
            id = IdResourceIds.main_toolbar;
            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, id);
            if (toolbar != null) {
                CoordinatorLayout coordinatorLayout = (CoordinatorLayout) view;
                return new BigActivityMainBinding(coordinatorLayout, fragmentContainerView, toolbar, coordinatorLayout);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
