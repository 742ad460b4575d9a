/*
 * Gives typed access to the five required child views of the activity_tutorial_screen layout,
 * whose root is a ScrollView. inflate builds the tree and passes its root to bind. bind finds each
 * view by ID in a fixed order, then returns a binding with all of them or throws naming the first
 * ID that was not found.
 */
package com.garrobex.emmdeviceinfolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garrobex.emmdeviceinfolib.R;
import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBindings;

public final class ActivityTutorialScreenBinding {
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final MaterialButton iAgreeButton;

    @NonNull
    public final TextView tutorialScreenFirstDescription;

    @NonNull
    public final ImageView tutorialScreenImage;

    @NonNull
    public final TextView tutorialScreenRegistrationText;

    @NonNull
    public final TextView tutorialScreenSecondDescription;

    /**
     * Only bind calls this constructor, after checking that each view is present.
     */
    private ActivityTutorialScreenBinding(@NonNull ScrollView rootView,
                                          @NonNull MaterialButton iAgreeButton,
                                          @NonNull TextView tutorialScreenFirstDescription,
                                          @NonNull ImageView tutorialScreenImage,
                                          @NonNull TextView tutorialScreenRegistrationText,
                                          @NonNull TextView tutorialScreenSecondDescription) {
        this.rootView = rootView;
        this.iAgreeButton = iAgreeButton;
        this.tutorialScreenFirstDescription = tutorialScreenFirstDescription;
        this.tutorialScreenImage = tutorialScreenImage;
        this.tutorialScreenRegistrationText = tutorialScreenRegistrationText;
        this.tutorialScreenSecondDescription = tutorialScreenSecondDescription;
    }

    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityTutorialScreenBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityTutorialScreenBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is not forwarded to the inflater. The explicit addView handles it, so
        // bind always sees the inflated root.
        View root = inflater.inflate(R.layout.activity_tutorial_screen, parent, false);
        // A true flag needs a non-null parent, or addView throws a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityTutorialScreenBinding bind(@NonNull View rootView) {
        // Holds the ID currently being searched, so the error can name it after a break.
        int id;
        missingId: {
            // The i_agree_button ID name also appears in the permission layout, but this lookup
            // only searches below this layout's root.
            id = R.id.i_agree_button;
            MaterialButton iAgreeButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (iAgreeButton == null) {
                break missingId;
            }

            id = R.id.tutorial_screen_first_description;
            TextView tutorialScreenFirstDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tutorialScreenFirstDescription == null) {
                break missingId;
            }

            id = R.id.tutorial_screen_image;
            // Checks stop at the first missing view, so later views are not looked up once one
            // fails.
            ImageView tutorialScreenImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (tutorialScreenImage == null) {
                break missingId;
            }

            id = R.id.tutorial_screen_registration_text;
            TextView tutorialScreenRegistrationText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tutorialScreenRegistrationText == null) {
                break missingId;
            }

            id = R.id.tutorial_screen_second_description;
            TextView tutorialScreenSecondDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tutorialScreenSecondDescription == null) {
                break missingId;
            }

            // The root is cast to ScrollView; a layout with another top-level view type makes this
            // throw a ClassCastException.
            return new ActivityTutorialScreenBinding((ScrollView) rootView, iAgreeButton,
                    tutorialScreenFirstDescription, tutorialScreenImage, tutorialScreenRegistrationText,
                    tutorialScreenSecondDescription);
        }
        // Converts the ID left by the failed check into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
