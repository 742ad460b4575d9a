/*
 * Turns a long press on a blocked-data row into selection mode: it starts an action mode with the
 * fragment as callback, records the row's data under its adapter position, and redraws that row.
 */
package com.garrobex.big.bigservice.fragments

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.garrobex.big.bigservice.databinding.BigViewBlockedDataItemBinding

/**
 * Starts the selection action mode and marks the long-pressed item as selected.
 */
class NotificationLongClickListener(val fragment: NotificationsFragment,
                                    val viewBinding: BigViewBlockedDataItemBinding,
                                    val viewHolder: BlockedDataViewHolder,
                                    val adapter: NotificationsAdapter
): View.OnLongClickListener {
    override fun onLongClick(view: View): Boolean {

        fragment.actionMode = (fragment.requireActivity() as AppCompatActivity)
            .startSupportActionMode(fragment)

        // A row with no bound data still starts the action mode but adds no selection.
        viewBinding.data?.let {
            fragment.selectedNotifications[viewHolder.absoluteAdapterPosition] = it
            adapter.notifyItemChanged(viewHolder.absoluteAdapterPosition)
        }
        return true
    }
}
