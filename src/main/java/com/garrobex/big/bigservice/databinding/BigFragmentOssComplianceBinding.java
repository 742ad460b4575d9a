/*
 * Gives typed references to the open-source-compliance layout, whose ScrollView root holds one
 * bound TextView. inflate inflates the layout without attaching it, adds the root to the parent
 * when asked, and then calls bind. bind looks up the text view once and, if it is absent, fails
 * with that view's resource name.
 */
package com.garrobex.big.bigservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.garrobex.big.bigservice.LayoutIds;
import com.garrobex.big.bigservice.IdResourceIds;

import androidx.viewbinding.ViewBindings;

public final class BigFragmentOssComplianceBinding implements ViewBinding {
    private final ScrollView rootView;

    public final TextView ossText;

    public static BigFragmentOssComplianceBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @Override
    public ScrollView getRoot() {
        return rootView;
    }

    public static BigFragmentOssComplianceBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Here parent only supplies layout params. When attachToParent is true, parent must be
        // non-null for addView to succeed.
        View root = inflater.inflate(LayoutIds.big_fragment_oss_compliance, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    private BigFragmentOssComplianceBinding(ScrollView rootView,
            TextView ossText) {
        this.rootView = rootView;
        this.ossText = ossText;
    }

    public static BigFragmentOssComplianceBinding bind(View rootView) {
        int id = IdResourceIds.oss_text;
        TextView ossText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (ossText == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The cast assumes the passed root is a ScrollView. Any other root type throws
        // ClassCastException.
        return new BigFragmentOssComplianceBinding((ScrollView) rootView, ossText);
    }
}
