/*
 * Handles a short tap on a blocked-data row during multi-select by adding or removing that row in
 * the fragment's selection map, which is keyed by adapter position. Removing the last entry
 * finishes the action mode. The title is then refreshed with the new count, and the row is rebound
 * so the adapter recolors it.
 */
package com.garrobex.big.bigservice.fragments;

import android.view.View;

import androidx.appcompat.view.ActionMode;

import com.garrobex.big.bigservice.BigStringResources;
import com.garrobex.big.bigservice.databinding.BigViewBlockedDataItemBinding;
import com.garrobex.big.bigservice.notifications.BlockedData;

import java.util.HashMap;

public final class NotificationItemClickListener implements View.OnClickListener {
    public final NotificationsFragment mFragment;
    public final BigViewBlockedDataItemBinding mBinding;
    public final BlockedDataViewHolder mViewHolder;
    public final NotificationsAdapter mAdapter;

    public NotificationItemClickListener(NotificationsFragment notificationsFragment, BigViewBlockedDataItemBinding viewBinding, BlockedDataViewHolder viewHolder, NotificationsAdapter adapter) {
        mFragment = notificationsFragment;
        mBinding = viewBinding;
        mViewHolder = viewHolder;
        mAdapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        HashMap<Integer, BlockedData> selected = mFragment.selectedNotifications;
        // Clicks only toggle selection while a multi-select is active
        if (!selected.isEmpty()) {
            BlockedData data = mBinding.getData();
            if (data != null) {
                // The position is read at click time, so a recycled holder reports the row it
                // currently shows.
                int position = mViewHolder.getAbsoluteAdapterPosition();
                if (selected.get(position) != null) {
                    selected.remove(Integer.valueOf(position));
                    if (selected.isEmpty()) {
                        ActionMode actionMode = mFragment.actionMode;
                        if (actionMode != null) {
                            actionMode.finish();
                        }
                    }
                } else {
                    // The stored value is the bound data; for example, selecting rows 2 and 5
                    // leaves keys 2 and 5 and a title count of 2.
                    selected.put(position, data);
                }
                ActionMode actionMode = mFragment.actionMode;
                if (actionMode != null) {
                    actionMode.setTitle(mFragment.getString(BigStringResources.big_multi_select, Integer.valueOf(selected.size())));
                }
                mAdapter.notifyItemChanged(mViewHolder.getAbsoluteAdapterPosition());
            }
        }
    }
}
