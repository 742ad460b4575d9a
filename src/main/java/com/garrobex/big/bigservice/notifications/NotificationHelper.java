package com.garrobex.big.bigservice.notifications;

import app.dispatch.p0_2;
import app.dispatch.v_2;
import app.dispatch.x_2;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.navigation.j0_2;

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

import kotlin.collections.k_2;
import kotlin.collections.p_2;

import kotlinx.coroutines.m0_2;

/**
 * Holds mute state in memory and mirrors it to SharedPreferences through persistMutes.
 */
public final class NotificationHelper {
    public final Context context;
    public Instant muteAllUntil;
    public boolean muteAllForever;
    public final SharedPreferences preferences;
    public int nextNotificationId = 10000;
    public final ArrayList<Integer> pendingNotifications = new ArrayList<>();
    public final androidx.recyclerview.widget.d_2 throttle = new androidx.recyclerview.widget.d_2(NotificationUtils.longDelay, 0);
    public final LinkedHashMap mutedDestinations = new LinkedHashMap();

    public NotificationHelper(Context context, SharedPreferences sharedPreferences) {
        this.context = context;
        this.preferences = sharedPreferences;
        // Saved mutes load asynchronously, so calls made before the load finishes can see an empty
        // map.
        n5.a_2.y(k_2.a(m0_2.b), null, 0, new NotificationHelper$loadMutedDestinations$1(this, null), 3);
    }

    /**
     * Cancels every tracked id, then clears the list, then cancels 457392, which is never added to
     * the list.
     */
    public final void cancelAll() {
        p0_2 notifier = new p0_2(this.context);
        this.pendingNotifications.forEach(new DispatchConsumer(notifier, 1));
        this.pendingNotifications.clear();
        notifier.a(457392);
    }

    public final void ensureChannel() {
        NotificationManager systemService = (NotificationManager) this.context.getSystemService(NotificationManager.class);
        // The channel is created only when missing. Importance 4 is IMPORTANCE_HIGH; later changes
        // to name or importance do not reach a channel that already exists.
        if ((systemService != null ? systemService.getNotificationChannel(this.preferences.getString("standard_channel_id", "com.garrobex.big.client.standard_channel_id")) : null) == null) {
            NotificationChannel channel = new NotificationChannel(this.preferences.getString("standard_channel_id", "com.garrobex.big.client.standard_channel_id"), this.context.getString(BigStringResources.big_standard_notification_channel_name), 4);
            channel.setShowBadge(true);
            if (systemService != null) {
                systemService.createNotificationChannel(channel);
            }
        }
    }

    /**
     * Checks run in order: mute forever, timed global mute, then per-destination mute. An expired
     * per-destination entry is pruned here.
     */
    public final boolean isSuppressed(BlockedData blockedData) {
        r9.a_2.j(blockedData, "blockedData");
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
        // remove() returns null for keys that were never muted, so preferences are written only
        // when an entry was actually dropped.
        if (this.mutedDestinations.remove(blockedData.destinationKey()) != null) {
            persistMutes();
        }
        return false;
    }

    public final void muteDestination(String destinationKey, long j, Integer num) {
        r9.a_2.j(destinationKey, "destinationKey");
        LinkedHashMap linkedHashMap = this.mutedDestinations;
        Instant now = Instant.now();
        r9.a_2.i(now, "now()");
        // j is added to now; muting an already muted key overwrites its entry and restarts the
        // window.
        linkedHashMap.put(destinationKey, n5.a_2.D(now, j));
        persistMutes();
        if (num != null) {
            String string = this.preferences.getString("standard_channel_id", "com.garrobex.big.client.standard_channel_id");
            if (string == null) {
                return;
            }
            x_2 builder = new x_2(this.context, string);
            builder.u.icon = DrawableResourceIds.big_notification;
            builder.f = x_2.c(this.context.getString(BigStringResources.big_mute_one_hour_completed));
            builder.m = "blocked";
            builder.v = true;
            Notification build = builder.b();
            r9.a_2.i(build, "Builder(context, channel…                 .build()");
            // Posting under the same id replaces the notification the action came from with the
            // confirmation, which DismissNotificationJob then handles.
            NotificationUtils.postNotification(this.context, num.intValue(), build);
            n5.a_2.z(new DismissNotificationJob(this, num, null));
        }
    }

    /**
     * Expired entries are left out of the saved set but stay in the in-memory map.
     */
    public final void persistMutes() {
        LinkedHashMap linkedHashMap = this.mutedDestinations;
        LinkedHashMap linkedHashMap2 = new LinkedHashMap();
        for (Map.Entry entry : (Set<Map.Entry>) linkedHashMap.entrySet()) {
            if (((Instant) entry.getValue()).isAfter(Instant.now())) {
                linkedHashMap2.put(entry.getKey(), entry.getValue());
            }
        }
        ArrayList arrayList = new ArrayList(linkedHashMap2.size());
        for (Map.Entry entry2 : (Set<Map.Entry>) linkedHashMap2.entrySet()) {
            // Saved as key, '|', then the Instant's ISO-8601 text. Keys contain '|' themselves, so
            // a reader must split at the last '|'.
            arrayList.add(entry2.getKey() + "|" + entry2.getValue());
        }
        SharedPreferences.Editor edit = this.preferences.edit();
        edit.putStringSet("mutedDestinations", p_2.R0(arrayList));
        edit.apply();
        SharedPreferences.Editor edit2 = this.preferences.edit();
        Instant instant = this.muteAllUntil;
        // 0 stands for no timed global mute.
        edit2.putLong("muteAllUntil", instant != null ? instant.toEpochMilli() : 0L);
        edit2.putBoolean("muteAllForever", this.muteAllForever);
        edit2.apply();
    }

    /**
     * i is a string resource for the message, i2 the notification id; reusing i2 replaces the
     * previous error.
     */
    public final void showErrorNotification(int i, int i2) {
        String string = this.preferences.getString("standard_channel_id", "com.garrobex.big.client.standard_channel_id");
        if (string == null) {
            Ln.INSTANCE.e("NotificationHelper: cannot post notification, service has not been prepared");
            return;
        }
        ensureChannel();
        String string2 = this.context.getString(i);
        r9.a_2.i(string2, "context.getString(errorText)");
        x_2 builder2 = new x_2(this.context, string);
        builder2.u.icon = DrawableResourceIds.big_ic_warning;
        builder2.f = x_2.c(string2);
        v_2 bigTextStyle = new v_2();
        bigTextStyle.b = x_2.c(string2);
        builder2.e(bigTextStyle);
        builder2.j = 1;
        j0_2 deepLinkBuilder = new j0_2(this.context);
        deepLinkBuilder.g(NavIds.big_nav_graph);
        j0_2.f(deepLinkBuilder, IdResourceIds.serviceFragment);
        // Tapping opens the service screen through the navigation graph.
        builder2.g = deepLinkBuilder.b();
        Notification build = builder2.b();
        r9.a_2.i(build, "builder.build()");
        NotificationUtils.postNotification(this.context, i2, build);
    }
}
