package com.garrobex.big.bigservice.notifications

import java.time.Instant

class LoadMutedDestinations (private val notificationHelper: NotificationHelper) {

    // Holds the helper's lock, as its mute and suppression calls do, so none of them runs halfway
    // through the load. The mutes load once: here in the background, or first by a mute or
    // suppression check that comes before it, so a mute saved then does not overwrite them.
    fun load() = synchronized(notificationHelper) {
        if (notificationHelper.mutesLoaded) return@synchronized
        notificationHelper.mutesLoaded = true
        // load muted destinations from preferences
        //  Storing a HashMap of Strings isn't supported by SharedPreferences.
        //  Each muted destination is stored in a set, each entry containing all of
        //   the data seperated by |
        notificationHelper.preferences.getStringSet("mutedDestinations", emptySet())?.forEach {
            // The key contains | itself, so the time is the text after the last |: the ISO-8601
            // instant persistMutes writes.
            val validUntilEpoch = runCatching { Instant.parse(it.substringAfterLast("|")).toEpochMilli() }.getOrNull()
            if (validUntilEpoch == null) {
                return@forEach
            }

            // Expired entries are skipped but left in preferences.
            if (validUntilEpoch > System.currentTimeMillis()) {
                val key = it.substringBeforeLast("|")
                val muteAllUntil = Instant.ofEpochMilli(validUntilEpoch)
                notificationHelper.mutedDestinations[key] = muteAllUntil
            }
        }
        
        // A missing value gives epoch 0, which is always in the past.
        notificationHelper.muteAllUntil =
            Instant.ofEpochMilli(notificationHelper.preferences.getLong("muteAllUntil", 0))
        notificationHelper.muteAllForever =
            notificationHelper.preferences.getBoolean("muteAllForever", false)
    }
}
