/*
 * Wraps the views of the activity_background_settings layout as typed fields, so callers need no
 * repeated lookups. Both inflate overloads inflate the layout and pass its root to bind. bind
 * finds the nine required children by id in a fixed order and builds the binding from them. The
 * root is kept private and exposed through getRoot as a ScrollView. If any required view is
 * absent, bind throws instead of returning, so every binding that exists has all its fields set.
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

public final class ActivityBackgroundSettingsBinding implements ViewBinding {
    /**
     * Top of the layout; bind casts whatever root it is given to ScrollView, so the layout must
     * have a ScrollView at its root.
     */
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final Button allowButton;

    @NonNull
    public final TextView batteryOptBodyText;

    @NonNull
    public final TextView bodyText;

    @NonNull
    public final LinearLayout buttonsLayout;

    @NonNull
    public final TextView hibernationBodyText;

    @NonNull
    public final Button laterButton;

    @NonNull
    public final Button neverAgainButton;

    @NonNull
    public final ImageView titleIcon;

    @NonNull
    public final TextView titleText;

    private ActivityBackgroundSettingsBinding(@NonNull ScrollView rootView,
            @NonNull Button allowButton, @NonNull TextView batteryOptBodyText,
            @NonNull TextView bodyText, @NonNull LinearLayout buttonsLayout,
            @NonNull TextView hibernationBodyText, @NonNull Button laterButton,
            @NonNull Button neverAgainButton, @NonNull ImageView titleIcon,
            @NonNull TextView titleText) {
        this.rootView = rootView;
        this.allowButton = allowButton;
        this.batteryOptBodyText = batteryOptBodyText;
        this.bodyText = bodyText;
        this.buttonsLayout = buttonsLayout;
        this.hibernationBodyText = hibernationBodyText;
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
    public static ActivityBackgroundSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no parent layout params and stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityBackgroundSettingsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent while never attaching lets the root take its layout params from parent.
        // Inflating with attach set to true would return parent instead of the new root that bind
        // needs.
        View root = inflater.inflate(R.layout.activity_background_settings, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null, or this call fails.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityBackgroundSettingsBinding bind(@NonNull View rootView) {
        // The first view that is not found breaks out with its id.
        int id;
        // Each step writes id before it searches, so a break leaves id naming the view that
        // failed. Example: if later_button is absent, the first five lookups pass, id holds
        // R.id.later_button, and the throw below names it.
        missingId: {
            id = R.id.allow_button;
            // findChildViewById searches below the root, not the root itself. The typed local
            // casts the result, so a view with this id but of another class throws
            // ClassCastException.
            Button allowButton = ViewBindings.findChildViewById(rootView, id);
            if (allowButton == null) {
                break missingId;
            }

            id = R.id.battery_opt_body_text;
            TextView batteryOptBodyText = ViewBindings.findChildViewById(rootView, id);
            if (batteryOptBodyText == null) {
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

            id = R.id.hibernation_body_text;
            TextView hibernationBodyText = ViewBindings.findChildViewById(rootView, id);
            if (hibernationBodyText == null) {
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

            // Reached only when all nine lookups found a view.
            return new ActivityBackgroundSettingsBinding((ScrollView) rootView, allowButton,
                    batteryOptBodyText, bodyText, buttonsLayout, hibernationBodyText, laterButton,
                    neverAgainButton, titleIcon, titleText);
        }
        // Turns the numeric id into its package:type/entry resource name for the error message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
