/*
 * Keeps up to a given number of blocked-connection records keyed by destination, merging records
 * that share a key so the newest stands for the group and older ones sit in its matchingEvents
 * list. load fills the map from the core's stored BLOCKED notifications and publishes once at the
 * end, while addBlocked publishes a sorted snapshot to blockedLiveData only when asked.
 */
package com.garrobex.big.bigservice.notifications

import androidx.lifecycle.MutableLiveData
import com.garrobex.big.bigservice.core.CoreService
import com.garrobex.big.bigservice.core.CoreServiceApi
import com.garrobex.big.bigservice.util.Ln
import com.garrobex.big.core.Notification
import com.garrobex.big.core.SystemErrorException
import comparators.BlockedDataComparator
import kotlinx.coroutines.runBlocking
import parsing.BlockedDataParser
import com.garrobex.big.bigservice.core.getNotifications
import java.util.LinkedHashMap

class BlockedNotificationStore {

    var blockedMap = LinkedHashMap<String, BlockedData>()
    var blockedLiveData = MutableLiveData<List<BlockedData>>()

    fun addBlocked(
        candidateBlockedData: BlockedData,
        maxToStore: Int,
        signalBlockedLiveData: Boolean
    ) {
        var blockedData = candidateBlockedData
        // putIfAbsent returns the existing record for this key, or returns null after inserting
        // the new one, in which case no merge is needed.
        val matching = blockedMap.putIfAbsent(blockedData.destinationKey(), blockedData)
        if (matching != null) {
            // Notification(s) already exist for this destination key.  Keep the one
            // with the latest timestamp.
            Ln.i("ServiceManager: blocked data matches existing event ${matching.destinationKey()}")
            val timestamp1 = matching.timestamp
            val timestamp2 = blockedData.timestamp
            when {
                // new one is older, keep a copy of matching and absorb the new one
                timestamp2 < timestamp1 -> {
                    // Build a fresh holder with the existing record's fields, so the newer record
                    // still represents the key and the older one becomes part of its history.
                    val replace = BlockedData(
                        matching.type,
                        matching.id,
                        timestamp1,
                        matching.protocol,
                        matching.destDomain,
                        matching.destIp,
                        matching.destPort,
                        matching.srcIp,
                        matching.srcPort,
                        matching.name,
                        matching.msg,
                        matching.coId,
                        matching.matchingEvents
                    )
                    replace.matchingEvents.add(blockedData)
                    if (replace.matchingEvents.size > 1) {
                        replace.matchingEvents.sortWith(BlockedDataComparator(1))
                    }
                    blockedData = replace
                }
                // new one is not older, add matching to it and keep it
                else -> {
                    // Move the old record's own history into the new one before adding the old
                    // record, so history stays in one flat list rather than nesting.
                    blockedData.matchingEvents.addAll(matching.matchingEvents)
                    blockedData.matchingEvents.add(matching)
                    if (blockedData.matchingEvents.size > 1) {
                        blockedData.matchingEvents.sortWith(BlockedDataComparator(1))
                    }
                }
            }
            // Both keys are equal here, so removing first makes the re-put land at the end of the
            // map's insertion order.
            blockedMap.remove(matching.destinationKey())
            blockedMap[blockedData.destinationKey()] = blockedData
        }

        // prune one entry if over limit
        if (blockedMap.size > maxToStore) {
            // Each call adds at most one key, so one removal restores the limit. Prefers the last
            // item of the map's values in the published sort order.
            val oldestKey = blockedMap.values.sortedWith(BlockedDataComparator(2)).last().destinationKey()
            blockedMap.remove(oldestKey)
        }

        if (signalBlockedLiveData) {
            blockedLiveData.value = blockedMap.values.sortedWith(BlockedDataComparator(2))
        }
    }
    
    fun load(core: CoreServiceApi) {
        // Serves both as the fetch limit and as the store cap.
        val maxBlocked = 100
        try {
            // Blocks the calling thread until the fetch finishes. Notifications the parser returns
            // null for are dropped, and nothing is published per item.
            runBlocking {
                (core as CoreService).getNotifications(listOf(Notification.Type.BLOCKED), maxBlocked)
                    .mapNotNull {
                        BlockedDataParser.parse(
                            it
                        )
                    }.forEach { addBlocked(it, maxBlocked, false) }

                // LiveData's value setter must run on the main thread, so load has to be called
                // there.
                blockedLiveData.value =
                    blockedMap.values.sortedWith(BlockedDataComparator(2))
            }
        } catch (e: SystemErrorException) {
            // A failure skips the publish above, so any records already added stay in the map
            // unpublished.
            Ln.e(e)
        }
    }
}
