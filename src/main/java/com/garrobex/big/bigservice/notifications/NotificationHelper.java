/*
 * Tracks which blocked destinations should stay silent, and posts the service's notifications on a
 * channel whose id comes from SharedPreferences. Mutes are kept in memory as a map from
 * BlockedData.destinationKey to an expiry Instant, plus a mute-forever flag and a mute-all
 * deadline, and each change is written back through persistMutes. isSuppressed and muteDestination
 * run the saved-mute loader before touching the map. The four mute methods are synchronized so
 * their work on that state never overlaps.
 */
package com.garrobex.big.bigservice.notifications;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.navigation.NavDeepLinkBuilder;

import com.garrobex.big.bigservice.BigStringResources;
import com.garrobex.big.bigservice.DrawableResourceIds;
import com.garrobex.big.bigservice.IdResourceIds;
import com.garrobex.big.bigservice.NavIds;
import com.garrobex.big.bigservice.core.DispatchConsumer;
import com.garrobex.big.bigservice.util.Ln;

import java.time.Instant;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import java.util.HashSet;

public final class NotificationHelper {
    public final Context context;
    public Instant muteAllUntil;
    public boolean muteAllForever;
    public final SharedPreferences preferences;
    public int nextNotificationId = 10000;
    /**
     * Ids that cancelAll hands to the notifier's consumer before clearing the list.
     */
    public final ArrayList<Integer> pendingNotifications = new ArrayList<>();
    /**
     * Built with the 10-second longDelay from NotificationUtils.
     */
    public final NotificationThrottle throttle = new NotificationThrottle(NotificationUtils.longDelay);
    /**
     * Maps a destinationKey to the Instant its mute ends. Expired entries stay in memory until
     * isSuppressed meets them.
     */
    public final LinkedHashMap mutedDestinations = new LinkedHashMap();
    public boolean mutesLoaded;

    public NotificationHelper(Context context, SharedPreferences sharedPreferences) {
        this.context = context;
        this.preferences = sharedPreferences;
        // Saved mutes load asynchronously; a mute or suppression check made before that loads
        // them itself.
        NotificationJobs.loadMutedDestinationsInBackground(this);
    }

    public final void cancelAll() {
        NotificationManagerCompat notifier = NotificationManagerCompat.from(this.context);
        // Each tracked id goes to a DispatchConsumer that wraps the notifier. The list is then
        // emptied, and the fixed id 457392 is cancelled as well.
        this.pendingNotifications.forEach(new DispatchConsumer(notifier, 1));
        this.pendingNotifications.clear();
        notifier.cancel(457392);
    }

    public final void ensureChannel() {
        NotificationManager systemService = this.context.getSystemService(NotificationManager.class);
        // A channel is created only when none exists under the stored id, and the default id is
        // used when that preference is absent. Importance 4 is
        // NotificationManager.IMPORTANCE_HIGH. Without a NotificationManager, nothing is created.
        if ((systemService != null ? systemService.getNotificationChannel(this.preferences.getString("standard_channel_id", "com.garrobex.big.client.standard_channel_id")) : null) == null) {
            NotificationChannel channel = new NotificationChannel(this.preferences.getString("standard_channel_id", "com.garrobex.big.client.standard_channel_id"), this.context.getString(BigStringResources.big_standard_notification_channel_name), 4);
            channel.setShowBadge(true);
            if (systemService != null) {
                systemService.createNotificationChannel(channel);
            }
        }
    }

    public final synchronized boolean isSuppressed(BlockedData blockedData) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(blockedData, "blockedData");
        new LoadMutedDestinations(this).load();
        // Checks run in order: mute forever, then the global deadline, then this destination's own
        // deadline. The first one that applies suppresses the notification.
        if (this.muteAllForever) {
            return true;
        }
        Instant instant = this.muteAllUntil;
        if (instant != null && instant.isAfter(Instant.now())) {
            return true;
        }
        Instant instant2 = (Instant) this.mutedDestinations.get(blockedData.destinationKey());
        if (instant2 != null && instant2.isAfter(Instant.now())) {
            return true;
        }
        // Reaching this point means the destination is not muted now. An expired entry is dropped
        // and saved, for example a one-hour mute checked 65 minutes later; an absent key writes
        // nothing.
        if (this.mutedDestinations.remove(blockedData.destinationKey()) != null) {
            persistMutes();
        }
        return false;
    }

    public final synchronized void muteDestination(String destinationKey, long millis, Integer num) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(destinationKey, "destinationKey");
        new LoadMutedDestinations(this).load();
        LinkedHashMap linkedHashMap = this.mutedDestinations;
        Instant now = Instant.now();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(now, "now()");
        // millis is added to now; muting an already muted key overwrites its entry and restarts the
        // window.
        linkedHashMap.put(destinationKey, now.plusMillis(millis));
        persistMutes();
        // When an id is given, a confirmation replaces the notification posted under that id,
        // joins the "blocked" group and is scheduled for dismissLater. A null id only records the
        // mute.
        if (num != null) {
            String string = this.preferences.getString("standard_channel_id", "com.garrobex.big.client.standard_channel_id");
            // With no channel id, the mute is still recorded and saved; only the confirmation is
            // skipped.
            if (string == null) {
                return;
            }
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this.context, string);
            builder.setSmallIcon(DrawableResourceIds.big_notification);
            builder.setContentTitle(this.context.getString(BigStringResources.big_mute_one_hour_completed));
            builder.setGroup("blocked");
            builder.setOnlyAlertOnce(true);
            Notification build = builder.build();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(build, "Builder(context, channel…                 .build()");
            NotificationUtils.postNotification(this.context, num.intValue(), build);
            NotificationJobs.dismissLater(this, num);
        }
    }

    /**
     * Writes only unexpired entries, each as the key, a '|' and then the Instant's ISO-8601 text.
     * Destination keys contain '|' themselves, so each stored entry holds several. Expired entries
     * remain in the in-memory map. muteAllUntil is stored as epoch milliseconds, or 0 when unset.
     */
    public final synchronized void persistMutes() {
        LinkedHashMap linkedHashMap = this.mutedDestinations;
        LinkedHashMap linkedHashMap2 = new LinkedHashMap();
        for (Map.Entry entry : (Set<Map.Entry>) linkedHashMap.entrySet()) {
            if (((Instant) entry.getValue()).isAfter(Instant.now())) {
                linkedHashMap2.put(entry.getKey(), entry.getValue());
            }
        }
        ArrayList arrayList = new ArrayList(linkedHashMap2.size());
        for (Map.Entry entry2 : (Set<Map.Entry>) linkedHashMap2.entrySet()) {
            arrayList.add(entry2.getKey() + "|" + entry2.getValue());
        }
        SharedPreferences.Editor edit = this.preferences.edit();
        edit.putStringSet("mutedDestinations", new HashSet<String>(arrayList));
        edit.apply();
        SharedPreferences.Editor edit2 = this.preferences.edit();
        Instant instant = this.muteAllUntil;
        edit2.putLong("muteAllUntil", instant != null ? instant.toEpochMilli() : 0L);
        edit2.putBoolean("muteAllForever", this.muteAllForever);
        edit2.apply();
    }

    /** Ends every mute (all, timed, per destination), saves that, then tells the caller. */
    public final synchronized void unmuteAll(Runnable done) {
        this.muteAllForever = false;
        this.muteAllUntil = null;
        this.mutedDestinations.clear();
        persistMutes();
        // done runs on the caller's thread while the lock is still held.
        done.run();
    }

    /**
     * i is the string resource used for both the title and the expanded text. i2 is the
     * notification id, so a later call with the same id replaces this notification.
     */
    public final void showErrorNotification(int i, int i2) {
        String string = this.preferences.getString("standard_channel_id", "com.garrobex.big.client.standard_channel_id");
        if (string == null) {
            Ln.INSTANCE.e("NotificationHelper: cannot post notification, service has not been prepared");
            return;
        }
        // Makes sure the channel exists before the notification is posted to it.
        ensureChannel();
        String string2 = this.context.getString(i);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(string2, "context.getString(errorText)");
        NotificationCompat.Builder builder2 = new NotificationCompat.Builder(this.context, string);
        builder2.setSmallIcon(DrawableResourceIds.big_ic_warning);
        builder2.setContentTitle(string2);
        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        bigTextStyle.bigText(string2);
        builder2.setStyle(bigTextStyle);
        // Priority 1 is NotificationCompat.PRIORITY_HIGH, the setting that devices without
        // notification channels use.
        builder2.setPriority(1);
        // Tapping the notification opens serviceFragment within big_nav_graph.
        NavDeepLinkBuilder deepLinkBuilder = new NavDeepLinkBuilder(this.context);
        deepLinkBuilder.setGraph(NavIds.big_nav_graph);
        deepLinkBuilder.setDestination(IdResourceIds.serviceFragment);
        builder2.setContentIntent(deepLinkBuilder.createPendingIntent());
        Notification build = builder2.build();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(build, "builder.build()");
        NotificationUtils.postNotification(this.context, i2, build);
    }
}
