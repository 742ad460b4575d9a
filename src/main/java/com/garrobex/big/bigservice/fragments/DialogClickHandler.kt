/*
 * Applies the choice from one of two dialogs to the notifications fragment. With kind 0, the
 * clicked index sets the helper's mute fields and persists them, then the dialog is dismissed and
 * the muted card refreshed. With any other kind, it collects the ids of every listed blocked item
 * and its merged events, asks the core to delete them, clears and reloads the local store, and
 * confirms with a snackbar.
 */
package com.garrobex.big.bigservice.fragments

import android.content.DialogInterface
import com.garrobex.big.bigservice.BigStringResources
import com.garrobex.big.bigservice.core.CoreService
import com.garrobex.big.bigservice.util.Ln
import com.google.android.material.snackbar.Snackbar
import java.time.Instant
import kotlin.time.Duration.Companion.hours

/**
 * Click listener for the notification mute options dialog and the delete-all dialog.
 */
class DialogClickHandler(val fragment: NotificationsFragment,
                         val kind: Int // 0 for the mute options dialog / else for the delete-all dialog
                         ) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, which: Int) {
        when(kind) {
            0 -> {
                // Every option sets both muteAllUntil and muteAllForever, so a timed mute and a
                // permanent one never exist together; an index other than 0 to 2 changes nothing
                // but still dismisses the dialog and refreshes the card.
                when (which) {
                    0 -> {
                        Ln.i("NotificationsFragment: unmute all clicked")
                        fragment.notificationHelper.apply {
                            muteAllUntil = null
                            muteAllForever = false
                            // Only unmuting clears the per-destination mutes; muting all leaves
                            // them in place.
                            mutedDestinations.clear()
                            persistMutes()
                        }
                    }
                    1 -> {
                        Ln.i("NotificationsFragment: mute all clicked")
                        fragment.notificationHelper.apply {
                            muteAllForever = true
                            muteAllUntil = null
                            persistMutes()
                        }
                    }
                    2 -> {
                        Ln.i("NotificationsFragment: mute 1 hr clicked")
                        fragment.notificationHelper.apply {
                            // The mute ends 3,600,000 ms after now.
                            muteAllUntil = Instant.now().plusMillis(1.hours.inWholeMilliseconds)
                            muteAllForever = false
                            persistMutes()
                        }
                    }
                }
                di.dismiss()
                fragment.updateMutedCard()
            }
            else -> {
                // With no live activity reference the list is empty, and the core still receives
                // an empty array. Two items with three and zero merged events give five ids.
                val serviceManager = fragment.serviceManager
                // Each shown item and the events merged into it.
                val itemsToDelete = serviceManager.activityRef?.get()?.blockedMap?.values
                    ?.flatMap { listOf(it.id) + it.matchingEvents.map { event -> event.id } } ?: listOf()
                Ln.i("ServiceManager: delete blocked data, itemsToDelete=${itemsToDelete.size}")
                (serviceManager.coreConnector.createCore() as CoreService).core
                    .deleteNotifications(itemsToDelete.toTypedArray())
                // The store is held by reference and may be gone; then nothing is deleted.
                val store = serviceManager.activityRef?.get()
                if (store != null) {
                    store.blockedMap.clear()
                    // Observers receive an empty list, then the store reloads from the service.
                    store.blockedLiveData.value = listOf()
                    store.load(serviceManager.coreConnector.createCore())
                }
                di.dismiss()
                // -1 is Snackbar.LENGTH_SHORT; binding must be non-null here or !! throws.
                Snackbar.make(fragment.binding!!.root, BigStringResources.big_warnings_deleted, -1).show()
            }
        }
    }
}
