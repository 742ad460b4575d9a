/*
 * Inflates one app list item and binds its LinearLayout root, icon and name views. bind looks up
 * app_icon and then app_name and throws on the first one missing, naming its ID, so both fields of
 * a returned binding are non-null.
 */
package com.garrobex.big.bigservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrobex.big.bigservice.IdResourceIds;
import com.garrobex.big.bigservice.LayoutIds;

import androidx.viewbinding.ViewBindings;

public final class BigAppItemBinding {
    public final ImageView appIcon;
    public final TextView appName;
    private final LinearLayout rootView;

    public static BigAppItemBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static BigAppItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The item is inflated unattached, so the caller's viewGroup, if any, only supplies layout
        // parameters; attaching is left to attachToParent.
        View inflate = layoutInflater.inflate(LayoutIds.big_app_item, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    private BigAppItemBinding(LinearLayout linearLayout, ImageView imageView, TextView textView) {
        this.rootView = linearLayout;
        this.appIcon = imageView;
        this.appName = textView;
    }

    public static BigAppItemBinding bind(View view) {
        // If app_icon is found but app_name is not, id has already moved on to app_name, so the
        // message names app_name.
        int id = IdResourceIds.app_icon;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
        if (imageView != null) {
            id = IdResourceIds.app_name;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
            if (textView != null) {
                return new BigAppItemBinding((LinearLayout) view, imageView, textView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
