/*
 * Inflates and wraps the widget activity's layout, whose root is a ConstraintLayout with no child
 * views bound; bind only checks that the root is non-null and casts it.
 */
package com.garrobex.big.bigservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.garrobex.big.bigservice.LayoutIds;

public final class BigActivityWidgetBinding {
    private final ConstraintLayout rootView;

    public static BigActivityWidgetBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static BigActivityWidgetBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflation never attaches; the optional add below does, and bind then runs on the same
        // view.
        View inflate = layoutInflater.inflate(LayoutIds.big_activity_widget, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    private BigActivityWidgetBinding(ConstraintLayout constraintLayout) {
        this.rootView = constraintLayout;
    }

    public static BigActivityWidgetBinding bind(View view) {
        if (view != null) {
            // A root of any other type throws ClassCastException here, while a null root gets the
            // NullPointerException below with the message rootView.
            return new BigActivityWidgetBinding((ConstraintLayout) view);
        }
        throw new NullPointerException("rootView");
    }
}
