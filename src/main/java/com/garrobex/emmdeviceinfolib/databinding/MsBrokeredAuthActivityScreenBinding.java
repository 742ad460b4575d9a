/*
 * Binding for the ms_brokered_auth_activity_screen layout, which exposes no child views. inflate
 * builds the tree and bind only wraps its root, so the binding holds nothing but the
 * ConstraintLayout root.
 */
package com.garrobex.emmdeviceinfolib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.garrobex.emmdeviceinfolib.R;

public final class MsBrokeredAuthActivityScreenBinding {
    @NonNull
    private final ConstraintLayout rootView;

    private MsBrokeredAuthActivityScreenBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MsBrokeredAuthActivityScreenBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MsBrokeredAuthActivityScreenBinding inflate(@NonNull LayoutInflater inflater,
                                                              @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated unattached. The addView below attaches it when asked, and throws if
        // parent is null.
        View root = inflater.inflate(R.layout.ms_brokered_auth_activity_screen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MsBrokeredAuthActivityScreenBinding bind(@NonNull View rootView) {
        // With no child views to look up, this null check is the only validation before the cast.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Any root that is not a ConstraintLayout throws a ClassCastException.
        return new MsBrokeredAuthActivityScreenBinding((ConstraintLayout) rootView);
    }
}
