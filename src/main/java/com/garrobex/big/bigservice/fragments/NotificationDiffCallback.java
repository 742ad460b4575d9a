/*
 * Compares two BlockedData lists for DiffUtil and treats a null list as empty, so its size is 0
 * and no positions in it are ever compared.
 */
package com.garrobex.big.bigservice.fragments;

import java.util.List;
import java.util.Objects;

import androidx.recyclerview.widget.DiffUtil;

import com.garrobex.big.bigservice.notifications.BlockedData;

public final class NotificationDiffCallback extends DiffUtil.Callback {
    public final List<BlockedData> oldList;
    public final List<BlockedData> newList;

    public NotificationDiffCallback(List<BlockedData> oldList, List<BlockedData> newList) {
        this.oldList = oldList;
        this.newList = newList;
    }

    @Override
    public final int getOldListSize() {
        return oldList != null ? oldList.size() : 0;
    }

    @Override
    public final int getNewListSize() {
        return newList != null ? newList.size() : 0;
    }

    @Override
    public final boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        BlockedData oldItem = oldList != null ? oldList.get(oldItemPosition) : null;
        BlockedData newItem = newList != null ? newList.get(newItemPosition) : null;
        // Content match uses equals, so two distinct objects with equal fields count as unchanged.
        return Objects.equals(oldItem, newItem);
    }

    @Override
    public final boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        BlockedData oldItem = oldList != null ? oldList.get(oldItemPosition) : null;
        BlockedData newItem = newList != null ? newList.get(newItemPosition) : null;
        // Item identity is reference equality: an equal but separately created BlockedData counts
        // as a different item, so DiffUtil treats it as a removal plus an insertion.
        return oldItem == newItem;
    }
}
