/*
 * Inflates and wraps the deactivating screen's layout, whose root is a FrameLayout with no child
 * views bound. Both inflate overloads go through bind, which only checks the root for null and
 * casts it.
 */
package com.garrobex.big.bigservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.garrobex.big.bigservice.LayoutIds;

public final class BigActivityDeactivatingBinding {
    private final FrameLayout rootView;

    public static BigActivityDeactivatingBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public FrameLayout getRoot() {
        return this.rootView;
    }

    public static BigActivityDeactivatingBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The inflater never attaches the view itself; the next line does, and it throws
        // NullPointerException if attachToParent is true and viewGroup is null.
        View inflate = layoutInflater.inflate(LayoutIds.big_activity_deactivating, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    private BigActivityDeactivatingBinding(FrameLayout frameLayout) {
        this.rootView = frameLayout;
    }

    public static BigActivityDeactivatingBinding bind(View view) {
        if (view != null) {
            return new BigActivityDeactivatingBinding((FrameLayout) view);
        }
        throw new NullPointerException("rootView");
    }
}
