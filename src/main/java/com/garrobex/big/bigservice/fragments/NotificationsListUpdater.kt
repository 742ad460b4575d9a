/*
 * Receives each new list of BlockedData, shows the empty view only when the list has no items, and
 * hands the list to the adapter. The adapter's data is swapped, diffed against the old list with
 * move detection, and the changes are dispatched. The list stays pinned to the top if it was
 * there, and the options menu is rebuilt.
 */
package com.garrobex.big.bigservice.fragments

import android.view.View
import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.garrobex.big.bigservice.notifications.BlockedData

class NotificationsListUpdater(
    private val fragment: NotificationsFragment
) : (List<BlockedData>?) -> Unit {

    override fun invoke(notifications: List<BlockedData>?) {
        // A null list leaves the empty view and the adapter untouched.
        if (notifications == null) return
        fragment.binding!!.apply {
            empty.visibility = if (notifications.isEmpty()) View.VISIBLE else View.GONE
        }
        fragment.adapter.updateList(notifications)
    }

    private fun NotificationsAdapter.updateList(newList: List<BlockedData>) {
        val oldList = mData
        // The old list is kept for the diff, and mData is replaced before dispatch, so the
        // dispatched updates describe the step from oldList to newList.
        mData = newList

        val callback = NotificationDiffCallback(oldList, newList)
        val diffResult = calculateDiff(callback)
        val layoutManager =
            fragment.binding!!.notificationsRecyclerview.layoutManager as LinearLayoutManager
        // This is read before dispatch so it reflects where the user was. If row 0 was fully
        // visible and items are inserted above it, the list scrolls back to position 0.
        val curFirstVisibleItem = layoutManager.findFirstCompletelyVisibleItemPosition()

        diffResult.dispatchUpdatesTo(AdapterListUpdateCallback(this))

        // keep the list pinned to the top if it was scrolled to the top before the update
        if (curFirstVisibleItem == 0) {
            fragment.binding!!.notificationsRecyclerview.scrollToPosition(0)
        }

        fragment.requireActivity().invalidateOptionsMenu()
    }

    // diff with move detection enabled
    private fun calculateDiff(diffCallback: DiffUtil.Callback): DiffUtil.DiffResult =
        DiffUtil.calculateDiff(diffCallback, true)

}
