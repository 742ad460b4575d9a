package com.garrobex.big.bigservice.notifications;

import app.dispatch.p0_2;

import android.app.Notification;
import android.content.Context;
import android.os.Build;

import com.garrobex.big.bigservice.util.Ln;

public abstract class NotificationUtils {
    /**
     * 1.5 seconds and 10 seconds.
     */
    public static final long shortDelay = n5.a_2.R(1500, ia.c_2.MILLISECONDS);
    public static final long longDelay = n5.a_2.R(10, ia.c_2.SECONDS);

    public static final void postNotification(Context context, int i, Notification notification) {
        r9.a_2.j(context, "context");
        // From API 33 posting needs the POST_NOTIFICATIONS runtime permission; -1 is
        // PERMISSION_DENIED. The notification is then dropped with only a log entry, and the
        // caller is not told.
        if (Build.VERSION.SDK_INT >= 33 && c0.g_2.a(context, "android.permission.POST_NOTIFICATIONS") == -1) {
            Ln.INSTANCE.w("NotificationHelper: unable to post notifications, user has not granted notification permission");
        } else {
            new p0_2(context).b(i, notification);
        }
    }
}
