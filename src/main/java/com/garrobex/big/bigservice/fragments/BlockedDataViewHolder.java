/*
 * RecyclerView row holder for a blocked-data item; NotificationsAdapter sets mBinding right after
 * construction, and its listeners read it later.
 */
package com.garrobex.big.bigservice.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.garrobex.big.bigservice.databinding.BigViewBlockedDataItemBinding;

public final class BlockedDataViewHolder extends RecyclerView.ViewHolder {
    public BigViewBlockedDataItemBinding mBinding;

    public BlockedDataViewHolder(View itemView) {
        super(itemView);
    }
}
