/*
 * Shows the fragment's BlockedData list in a RecyclerView with one bound row per entry, and treats
 * a null list as zero rows. Each holder gets tap and long-press listeners once, at creation. At
 * bind time the row receives its data and the fragment's notification helper, and its background
 * tint depends on whether its position is in the fragment's selection map.
 */
package com.garrobex.big.bigservice.fragments;

import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.garrobex.big.bigservice.ColorResourceIds;
import com.garrobex.big.bigservice.databinding.BigViewBlockedDataItemBinding;
import com.garrobex.big.bigservice.notifications.BlockedData;

import java.util.List;

public final class NotificationsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Null means no rows; getItemCount and getItemId both check for it.
     */
    public List<BlockedData> mData;
    public final NotificationsFragment mFragment;

    public NotificationsAdapter(NotificationsFragment notificationsFragment) {
        super();
        this.mFragment = notificationsFragment;
    }

    /**
     * The numeric id string becomes the row's id, so "42" gives 42; a null list, item or id gives
     * 0, and a non-numeric id throws NumberFormatException.
     */
    @Override
    public long getItemId(int position) {
        if(mData != null){
            BlockedData data = mData.get(position);
            if(data != null){
                String id = data.id;
                if(id != null){
                    return Long.parseLong(id);
                }
            }
        }
        return 0;
    }

    @Override
    public int getItemCount() {
        return mData != null ? mData.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflate using the generated binding class
        BigViewBlockedDataItemBinding viewBinding = BigViewBlockedDataItemBinding.inflate(LayoutInflater.from(mFragment.getContext()), parent, false);

        // Create the ViewHolder from the binding
        BlockedDataViewHolder holder = new BlockedDataViewHolder(viewBinding.getRoot());
        holder.mBinding = viewBinding;

        // Listeners are set once per holder and look up the holder's position when clicked, so
        // rebinding the holder to another row needs no new listeners.
        viewBinding.getRoot().setOnLongClickListener(new NotificationLongClickListener(mFragment, viewBinding, holder, this));
        viewBinding.getRoot().setOnClickListener(new NotificationItemClickListener(mFragment, viewBinding, holder, this));

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BlockedDataViewHolder blockedDataViewHolder = (BlockedDataViewHolder)holder;
        // Get the data object for the current position
        BlockedData blockedData = (mData != null) ? mData.get(position) : null;

        BigViewBlockedDataItemBinding binding = blockedDataViewHolder.mBinding;
        if (binding != null) {
            binding.setData(blockedData);
        }
        binding = blockedDataViewHolder.mBinding;
        if (binding != null) {
            binding.setNotificationHelper(mFragment.getNotificationHelper());
        }
        binding = blockedDataViewHolder.mBinding;
        View view = binding != null ? binding.getRoot() : null;

        if (view != null) {
            // Selected items are highlighted
            int color;
            // Selection is keyed by position, matching the keys the click listener stores, so
            // notifyItemChanged on a position repaints that row with the right tint.
            if (mFragment.selectedNotifications.get(position) != null) {
                color = mFragment.requireContext().getColor(ColorResourceIds.big_selection_and_info);
            } else {
                color = mFragment.requireContext().getColor(ColorResourceIds.big_card_background_color);
            }
            view.setBackgroundTintList(ColorStateList.valueOf(color));
        }
    }
}
