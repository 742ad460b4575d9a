/*
 * Binds the activity_dummy layout to typed fields. inflate builds the view tree and passes its
 * root to bind, which looks up the single required TextView and throws if it is absent.
 */
package com.garrobex.emmdeviceinfolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.garrobex.emmdeviceinfolib.R;

import androidx.viewbinding.ViewBindings;

public final class ActivityDummyBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView emmUrl;

    private ActivityDummyBinding(@NonNull ConstraintLayout rootView,
                                 @NonNull TextView emmUrl) {
        this.rootView = rootView;
        this.emmUrl = emmUrl;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityDummyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDummyBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false still lets the parent supply layout parameters, and
        // the explicit addView below does the attaching. As a result, bind always receives the
        // inflated root itself.
        View root = inflater.inflate(R.layout.activity_dummy, parent, false);
        // A true flag with a null parent throws a NullPointerException here.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityDummyBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.emm_url;
            TextView emmUrl = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (emmUrl == null) {
                // Leaving the labelled block skips the return and falls through to the error
                // below, with id still naming the view that was not found.
                break missingId;
            }

            return new ActivityDummyBinding((ConstraintLayout) rootView, emmUrl);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
