package com.garrobex.big.bigservice.notifications

import java.time.Instant

class LoadMutedDestinations (private val notificationHelper: NotificationHelper) {

    fun load() {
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
