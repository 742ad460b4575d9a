/*
 * Gives typed access to the banner_view layout, whose root is a CardView holding an alert label
 * and a register control. inflate builds the tree and passes the root to bind, which returns the
 * binding or throws naming the first required view that is missing.
 */
package com.garrobex.emmdeviceinfolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.garrobex.emmdeviceinfolib.R;

import androidx.viewbinding.ViewBindings;

public final class BannerViewBinding {
    @NonNull
    private final CardView rootView;

    @NonNull
    public final TextView lblDeviceRegistrationAlert;

    /**
     * registerBtn is looked up and held as a TextView, so any view extending TextView in the
     * layout passes the cast.
     */
    @NonNull
    public final TextView registerBtn;

    private BannerViewBinding(@NonNull CardView rootView,
                              @NonNull TextView lblDeviceRegistrationAlert, @NonNull TextView registerBtn) {
        this.rootView = rootView;
        this.lblDeviceRegistrationAlert = lblDeviceRegistrationAlert;
        this.registerBtn = registerBtn;
    }

    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static BannerViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BannerViewBinding inflate(@NonNull LayoutInflater inflater,
                                            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, if given, only supplies layout parameters here. Attaching happens below when
        // requested, and it needs a non-null parent.
        View root = inflater.inflate(R.layout.banner_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BannerViewBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.lbl_device_registration_alert;
            TextView lblDeviceRegistrationAlert = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (lblDeviceRegistrationAlert == null) {
                break missingId;
            }

            // This resource ID is camel-case, unlike the snake_case lookup above, and must match
            // the layout's ID exactly.
            id = R.id.registerBtn;
            TextView registerBtn = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (registerBtn == null) {
                break missingId;
            }

            // The root cast expects a CardView and throws a ClassCastException for any other root
            // type.
            return new BannerViewBinding((CardView) rootView, lblDeviceRegistrationAlert, registerBtn);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
