package com.garrobex.big.bigservice.fragments;

import android.view.View;

import androidx.recyclerview.widget.r1_2;

import com.garrobex.big.bigservice.databinding.BigViewBlockedDataItemBinding;

/**
 * mBinding is null after construction. NotificationsAdapter assigns it right after creating the
 * holder.
 */
public final class BlockedDataViewHolder extends r1_2 {
    public BigViewBlockedDataItemBinding mBinding;

    public BlockedDataViewHolder(View itemView) {
        super(itemView);
    }
}
