/*
 * Wraps the activity_knox_permission layout's views as typed fields under a ScrollView root.
 * Either inflate overload inflates the layout and hands its root to bind. bind looks up the eight
 * required children by id and constructs the binding only if every one is present. A missing child
 * makes bind throw, naming the first id that failed in lookup order, so no binding exists with an
 * unset field.
 */
package com.garrobex.ues.mtd.pillar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garrobex.ues.mtd.pillar.R;

import androidx.viewbinding.ViewBindings;

public final class ActivityKnoxPermissionBinding implements ViewBinding {
    /**
     * bind fills this by casting the root it receives, so the layout's root element has to be a
     * ScrollView.
     */
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final Button allowButton;

    @NonNull
    public final TextView bodyText;

    @NonNull
    public final LinearLayout buttonsLayout;

    @NonNull
    public final Button continueButton;

    @NonNull
    public final Button laterButton;

    @NonNull
    public final Button neverAgainButton;

    @NonNull
    public final ImageView titleIcon;

    @NonNull
    public final TextView titleText;

    private ActivityKnoxPermissionBinding(@NonNull ScrollView rootView,
            @NonNull Button allowButton, @NonNull TextView bodyText,
            @NonNull LinearLayout buttonsLayout, @NonNull Button continueButton,
            @NonNull Button laterButton, @NonNull Button neverAgainButton,
            @NonNull ImageView titleIcon, @NonNull TextView titleText) {
        this.rootView = rootView;
        this.allowButton = allowButton;
        this.bodyText = bodyText;
        this.buttonsLayout = buttonsLayout;
        this.continueButton = continueButton;
        this.laterButton = laterButton;
        this.neverAgainButton = neverAgainButton;
        this.titleIcon = titleIcon;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityKnoxPermissionBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument overload with no parent and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityKnoxPermissionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Using parent only for layout params keeps the returned view the new root. With attach
        // set to true, inflate would return parent instead.
        View root = inflater.inflate(R.layout.activity_knox_permission, parent, false);
        if (attachToParent) {
            // Needs a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityKnoxPermissionBinding bind(@NonNull View rootView) {
        // The first view that is not found breaks out with its id.
        int id;
        // Lookup order decides which id is reported. If continue_button and title_text are both
        // missing, the first three lookups pass, the break happens at continue_button, and only
        // that id reaches the message.
        missingId: {
            id = R.id.allow_button;
            // The search covers the root's descendants only. A match of the wrong class fails with
            // ClassCastException when it is assigned to this typed local.
            Button allowButton = ViewBindings.findChildViewById(rootView, id);
            if (allowButton == null) {
                break missingId;
            }

            id = R.id.body_text;
            TextView bodyText = ViewBindings.findChildViewById(rootView, id);
            if (bodyText == null) {
                break missingId;
            }

            id = R.id.buttons_layout;
            LinearLayout buttonsLayout = ViewBindings.findChildViewById(rootView, id);
            if (buttonsLayout == null) {
                break missingId;
            }

            id = R.id.continue_button;
            Button continueButton = ViewBindings.findChildViewById(rootView, id);
            if (continueButton == null) {
                break missingId;
            }

            id = R.id.later_button;
            Button laterButton = ViewBindings.findChildViewById(rootView, id);
            if (laterButton == null) {
                break missingId;
            }

            id = R.id.never_again_button;
            Button neverAgainButton = ViewBindings.findChildViewById(rootView, id);
            if (neverAgainButton == null) {
                break missingId;
            }

            id = R.id.title_icon;
            ImageView titleIcon = ViewBindings.findChildViewById(rootView, id);
            if (titleIcon == null) {
                break missingId;
            }

            id = R.id.title_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // All eight views were found; a root that is not a ScrollView fails here with
            // ClassCastException.
            return new ActivityKnoxPermissionBinding((ScrollView) rootView, allowButton, bodyText,
                    buttonsLayout, continueButton, laterButton, neverAgainButton, titleIcon,
                    titleText);
        }
        // getResourceName gives a readable package:type/entry name for the failing id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
