/*
 * Holds one stats row. FragmentItemAdapter sets binding right after inflation and reaches the
 * row's views through it.
 */
package com.garrobex.big.bigservice.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.garrobex.big.bigservice.databinding.BigStatsItemBinding;

public final class StatViewHolder extends RecyclerView.ViewHolder {

    public BigStatsItemBinding binding;

    public StatViewHolder(View itemView) {
        super(itemView);
    }
}
