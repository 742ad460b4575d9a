/*
 * Binds the device_health_layout, a CardView root with nine required children, to typed fields.
 * These cover health and threat images and texts, a progress bar, a divider, a disabled-feature
 * message, a last-check text and a Flow helper. The inflate overloads inflate the layout and call
 * bind, which finds each child by id in a fixed order. bind returns a binding only when all nine
 * are present and otherwise throws with the first missing id's name.
 */
package com.garrobex.ues.mtd.pillar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.viewbinding.ViewBinding;

import com.garrobex.ues.mtd.pillar.R;

import androidx.viewbinding.ViewBindings;

public final class DeviceHealthLayoutBinding implements ViewBinding {
    /**
     * Set by casting bind's argument, so the layout's root must be a CardView.
     */
    @NonNull
    private final CardView rootView;

    @NonNull
    public final ImageView deviceHealthImage;

    @NonNull
    public final ProgressBar deviceHealthProgressBar;

    @NonNull
    public final TextView deviceHealthView;

    /**
     * Flow is a ConstraintLayout helper, but it is still a view in the hierarchy, so bind finds it
     * by id like any other child.
     */
    @NonNull
    public final Flow deviceHealthWrapper;

    /**
     * Declared as plain View, so any view class with this id is accepted.
     */
    @NonNull
    public final View dividerLine;

    @NonNull
    public final TextView featureDisabledView;

    @NonNull
    public final TextView lastCheckView;

    @NonNull
    public final ImageView threatDetectedImage;

    @NonNull
    public final TextView threatDetectedView;

    private DeviceHealthLayoutBinding(@NonNull CardView rootView,
            @NonNull ImageView deviceHealthImage, @NonNull ProgressBar deviceHealthProgressBar,
            @NonNull TextView deviceHealthView, @NonNull Flow deviceHealthWrapper,
            @NonNull View dividerLine, @NonNull TextView featureDisabledView,
            @NonNull TextView lastCheckView, @NonNull ImageView threatDetectedImage,
            @NonNull TextView threatDetectedView) {
        this.rootView = rootView;
        this.deviceHealthImage = deviceHealthImage;
        this.deviceHealthProgressBar = deviceHealthProgressBar;
        this.deviceHealthView = deviceHealthView;
        this.deviceHealthWrapper = deviceHealthWrapper;
        this.dividerLine = dividerLine;
        this.featureDisabledView = featureDisabledView;
        this.lastCheckView = lastCheckView;
        this.threatDetectedImage = threatDetectedImage;
        this.threatDetectedView = threatDetectedView;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static DeviceHealthLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent: the card is inflated detached and without parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DeviceHealthLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent supplies layout params only. Attaching happens below, so bind gets the card
        // rather than parent.
        View root = inflater.inflate(R.layout.device_health_layout, parent, false);
        if (attachToParent) {
            // Fails if attachToParent is true and parent is null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DeviceHealthLayoutBinding bind(@NonNull View rootView) {
        // The first view that is not found breaks out with its id.
        int id;
        // The break always reports the current id. Example: with lastCheckView missing, six
        // lookups pass and the message names lastCheckView.
        missingId: {
            id = R.id.deviceHealthImage;
            // Searches the card's descendants only, never the card itself. A wrong class for this
            // id throws ClassCastException on assignment.
            ImageView deviceHealthImage = ViewBindings.findChildViewById(rootView, id);
            if (deviceHealthImage == null) {
                break missingId;
            }

            id = R.id.deviceHealthProgressBar;
            ProgressBar deviceHealthProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (deviceHealthProgressBar == null) {
                break missingId;
            }

            id = R.id.deviceHealthView;
            TextView deviceHealthView = ViewBindings.findChildViewById(rootView, id);
            if (deviceHealthView == null) {
                break missingId;
            }

            // This one id is snake_case, unlike the camelCase field name and the other ids, so
            // renaming it in the layout means changing it here too.
            id = R.id.device_health_wrapper;
            Flow deviceHealthWrapper = ViewBindings.findChildViewById(rootView, id);
            if (deviceHealthWrapper == null) {
                break missingId;
            }

            id = R.id.dividerLine;
            View dividerLine = ViewBindings.findChildViewById(rootView, id);
            if (dividerLine == null) {
                break missingId;
            }

            id = R.id.featureDisabledView;
            TextView featureDisabledView = ViewBindings.findChildViewById(rootView, id);
            if (featureDisabledView == null) {
                break missingId;
            }

            id = R.id.lastCheckView;
            TextView lastCheckView = ViewBindings.findChildViewById(rootView, id);
            if (lastCheckView == null) {
                break missingId;
            }

            id = R.id.threatDetectedImage;
            ImageView threatDetectedImage = ViewBindings.findChildViewById(rootView, id);
            if (threatDetectedImage == null) {
                break missingId;
            }

            id = R.id.threatDetectedView;
            TextView threatDetectedView = ViewBindings.findChildViewById(rootView, id);
            if (threatDetectedView == null) {
                break missingId;
            }

            // All nine children were found; a root that is not a CardView fails this cast.
            return new DeviceHealthLayoutBinding((CardView) rootView, deviceHealthImage,
                    deviceHealthProgressBar, deviceHealthView, deviceHealthWrapper, dividerLine,
                    featureDisabledView, lastCheckView, threatDetectedImage, threatDetectedView);
        }
        // Maps the failing numeric id to its resource name.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here rather than returning a partial binding keeps every public field non-null.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
