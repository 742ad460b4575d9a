/*
 * Wraps the stats item layout, a LinearLayout root holding three TextViews found by ID, in an
 * immutable holder. inflate always goes through bind, and bind throws a NullPointerException
 * naming the first of multiStatValue, statName and statValue that is missing.
 */
package com.garrobex.big.bigservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garrobex.big.bigservice.IdResourceIds;
import com.garrobex.big.bigservice.LayoutIds;

import androidx.viewbinding.ViewBindings;

@SuppressWarnings("deprecation,all")
public final class BigStatsItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView multiStatValue;

    @NonNull
    public final TextView statName;

    @NonNull
    public final TextView statValue;

    private BigStatsItemBinding(@NonNull LinearLayout rootView, @NonNull TextView multiStatValue,
            @NonNull TextView statName, @NonNull TextView statValue) {
        this.rootView = rootView;
        this.multiStatValue = multiStatValue;
        this.statName = statName;
        this.statValue = statValue;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BigStatsItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BigStatsItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so that bind receives the item's own root; attaching happens
        // afterwards by hand and needs a non-null parent.
        View root = inflater.inflate(LayoutIds.big_stats_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BigStatsItemBinding bind(@NonNull View rootView) {
        int id;
        // A break from any lookup skips the return and reaches the throw, with id still holding
        // the ID that failed.
        missingId: {
            id = IdResourceIds.multi_stat_value;
            TextView multiStatValue = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (multiStatValue == null) {
                break missingId;
            }

            id = IdResourceIds.stat_name;
            TextView statName = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (statName == null) {
                break missingId;
            }

            id = IdResourceIds.stat_value;
            TextView statValue = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (statValue == null) {
                break missingId;
            }

            // The cast assumes the layout's root is a LinearLayout; any other type throws
            // ClassCastException here.
            return new BigStatsItemBinding((LinearLayout) rootView, multiStatValue, statName,
                    statValue);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
