/*
 * Binds the activity_threat_description layout, whose root is a ConstraintLayout, to four typed
 * fields: a body text, a material button, a title text and a toolbar. The inflate overloads
 * inflate the layout and pass its root to bind. bind finds each child by id and throws on the
 * first one missing, so no binding holds an unset view.
 */
package com.garrobex.ues.mtd.pillar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.garrobex.ues.mtd.pillar.R;
import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBindings;

public final class ActivityThreatDescriptionBinding implements ViewBinding {
    /**
     * bind casts its argument to ConstraintLayout, so the layout must be rooted in one.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView bodyText;

    @NonNull
    public final MaterialButton nextButton;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final Toolbar toolbar;

    private ActivityThreatDescriptionBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView bodyText, @NonNull MaterialButton nextButton,
            @NonNull TextView titleText, @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.bodyText = bodyText;
        this.nextButton = nextButton;
        this.titleText = titleText;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityThreatDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, which leaves the root detached and without parent layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityThreatDescriptionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching separately keeps the inflated root, not parent, as the view passed to bind.
        View root = inflater.inflate(R.layout.activity_threat_description, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityThreatDescriptionBinding bind(@NonNull View rootView) {
        // The first view that is not found breaks out with its id.
        int id;
        // Unlike the other layouts, these ids are camelCase, matching the field names. Example: if
        // toolbar is missing, three lookups pass and the message names toolbar.
        missingId: {
            id = R.id.bodyText;
            TextView bodyText = ViewBindings.findChildViewById(rootView, id);
            if (bodyText == null) {
                break missingId;
            }

            id = R.id.nextButton;
            // The declared class must match the layout: a plain Button with this id would throw
            // ClassCastException here.
            MaterialButton nextButton = ViewBindings.findChildViewById(rootView, id);
            if (nextButton == null) {
                break missingId;
            }

            id = R.id.titleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // All four views found; the cast fails if the root is not a ConstraintLayout.
            return new ActivityThreatDescriptionBinding((ConstraintLayout) rootView, bodyText,
                    nextButton, titleText, toolbar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
