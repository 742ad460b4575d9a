/*
 * Gives typed access to the six required child views of the activity_notification_permission
 * layout, whose root is a ConstraintLayout. Either inflate method builds the tree and hands its
 * root to bind. bind looks up each view by ID in a fixed order, then either returns a binding
 * holding all six or throws naming the first ID it could not find.
 */
package com.garrobex.emmdeviceinfolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.garrobex.emmdeviceinfolib.R;
import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBindings;

public final class ActivityNotificationPermissionBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MaterialButton cancelButton;

    @NonNull
    public final MaterialButton iAgreeButton;

    @NonNull
    public final TextView notificationPermissionFirstDescription;

    @NonNull
    public final ImageView notificationPermissionScreenImage;

    @NonNull
    public final TextView notificationPermissionSecondDescription;

    @NonNull
    public final TextView notificationPermissionText;

    /**
     * The constructor is private, so a binding only comes from bind, which has already checked
     * that every view is non-null.
     */
    private ActivityNotificationPermissionBinding(@NonNull ConstraintLayout rootView,
                                                  @NonNull MaterialButton cancelButton, @NonNull MaterialButton iAgreeButton,
                                                  @NonNull TextView notificationPermissionFirstDescription,
                                                  @NonNull ImageView notificationPermissionScreenImage,
                                                  @NonNull TextView notificationPermissionSecondDescription,
                                                  @NonNull TextView notificationPermissionText) {
        this.rootView = rootView;
        this.cancelButton = cancelButton;
        this.iAgreeButton = iAgreeButton;
        this.notificationPermissionFirstDescription = notificationPermissionFirstDescription;
        this.notificationPermissionScreenImage = notificationPermissionScreenImage;
        this.notificationPermissionSecondDescription = notificationPermissionSecondDescription;
        this.notificationPermissionText = notificationPermissionText;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityNotificationPermissionBinding inflate(
            @NonNull LayoutInflater inflater) {
        // With no parent, no container supplies layout parameters and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityNotificationPermissionBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is never attached during inflation. Attaching is done explicitly, so bind
        // always gets the layout root rather than the parent.
        View root = inflater.inflate(R.layout.activity_notification_permission, parent, false);
        // Passing true with a null parent fails with a NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityNotificationPermissionBinding bind(@NonNull View rootView) {
        // id always holds the ID being looked up, so after a break it names the missing view.
        int id;
        missingId: {
            // Lookups run in this order and stop at the first miss. For example, if both buttons
            // are absent, only cancel_button is reported.
            id = R.id.cancel_button;
            // Each cast throws a ClassCastException if a view with this ID has an incompatible
            // type.
            MaterialButton cancelButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) {
                break missingId;
            }

            id = R.id.i_agree_button;
            MaterialButton iAgreeButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (iAgreeButton == null) {
                break missingId;
            }

            id = R.id.notification_permission_first_description;
            TextView notificationPermissionFirstDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (notificationPermissionFirstDescription == null) {
                break missingId;
            }

            id = R.id.notification_permission_screen_image;
            ImageView notificationPermissionScreenImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (notificationPermissionScreenImage == null) {
                break missingId;
            }

            id = R.id.notification_permission_second_description;
            TextView notificationPermissionSecondDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (notificationPermissionSecondDescription == null) {
                break missingId;
            }

            id = R.id.notification_permission_text;
            TextView notificationPermissionText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (notificationPermissionText == null) {
                break missingId;
            }

            // Casting the root assumes the layout's top view is a ConstraintLayout; any other root
            // type throws a ClassCastException.
            return new ActivityNotificationPermissionBinding((ConstraintLayout) rootView, cancelButton,
                    iAgreeButton, notificationPermissionFirstDescription, notificationPermissionScreenImage,
                    notificationPermissionSecondDescription, notificationPermissionText);
        }
        // getResourceName turns the numeric ID into its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // This is an unchecked exception, so callers of bind and inflate need no throws clause.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
