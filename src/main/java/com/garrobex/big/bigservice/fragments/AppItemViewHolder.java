/*
 * RecyclerView row holder for an app item; the constructor only stores the view, leaving mBinding
 * null until it is assigned.
 */
package com.garrobex.big.bigservice.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.garrobex.big.bigservice.databinding.BigAppItemBinding;

public final class AppItemViewHolder extends RecyclerView.ViewHolder {
    public BigAppItemBinding mBinding;

    public AppItemViewHolder(View itemView) {
        super(itemView);
    }
}
