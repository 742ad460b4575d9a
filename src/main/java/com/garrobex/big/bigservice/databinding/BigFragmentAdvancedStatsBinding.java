/*
 * Inflates the advanced statistics fragment layout and binds its LinearLayout root and the
 * RecyclerView inside it. bind requires the RecyclerView and otherwise throws a
 * NullPointerException naming that ID, so a returned binding always holds a non-null recycler.
 */
package com.garrobex.big.bigservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.garrobex.big.bigservice.IdResourceIds;
import com.garrobex.big.bigservice.LayoutIds;

import androidx.viewbinding.ViewBindings;

public final class BigFragmentAdvancedStatsBinding {
    public final RecyclerView advancedStatsRecyclerView;
    private final LinearLayout rootView;

    public static BigFragmentAdvancedStatsBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static BigFragmentAdvancedStatsBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Because the inflater gets false and the add comes afterwards, attachToParent with a null
        // viewGroup throws NullPointerException at addView.
        View inflate = layoutInflater.inflate(LayoutIds.big_fragment_advanced_stats, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    private BigFragmentAdvancedStatsBinding(LinearLayout linearLayout, RecyclerView recyclerView) {
        this.rootView = linearLayout;
        this.advancedStatsRecyclerView = recyclerView;
    }

    public static BigFragmentAdvancedStatsBinding bind(View view) {
        // With only one required child, the ID constant is used directly rather than an id
        // variable tracking the last lookup.
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, IdResourceIds.advanced_stats_recycler_view);
        if (recyclerView != null) {
            // The root is cast without a lookup, so a layout whose root is not a LinearLayout
            // fails here with ClassCastException.
            return new BigFragmentAdvancedStatsBinding((LinearLayout) view, recyclerView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(IdResourceIds.advanced_stats_recycler_view)));
    }
}
