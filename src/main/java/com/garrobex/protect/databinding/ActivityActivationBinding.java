/*
 * Wraps the activation layout, whose root must be a LinearLayout, in a binding; inflate creates
 * the view without a parent or attachment, and getRoot hands it back.
 */
package com.garrobex.protect.databinding;

import android.view.LayoutInflater;
import android.widget.LinearLayout;

import app.component.LayoutResources;

/**
 * Holds only the root view; the code looks up no child view.
 */
public final class ActivityActivationBinding {
    public final LinearLayout rootView;

    public ActivityActivationBinding(LinearLayout rootView) {
        this.rootView = rootView;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityActivationBinding inflate(LayoutInflater inflater) {
        // A root of any other type makes this cast throw ClassCastException.
        return new ActivityActivationBinding((LinearLayout) inflater.inflate(LayoutResources.activity_activation, null, false));
    }
}
