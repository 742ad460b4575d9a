/*
 * Holds shared notification delays and a posting helper that respects the Android 13 notification
 * permission.
 */
package com.garrobex.big.bigservice.notifications;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import android.app.Notification;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.garrobex.big.bigservice.util.Ln;

public abstract class NotificationUtils {
    /**
     * 1.5 seconds and 10 seconds, in milliseconds.
     */
    public static final long shortDelay = 1500L;
    public static final long longDelay = java.util.concurrent.TimeUnit.SECONDS.toMillis(10);

    public static final void postNotification(Context context, int i, Notification notification) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        // From API 33, posting needs the POST_NOTIFICATIONS runtime permission. When it is denied
        // the notification is dropped with a warning, while older versions always post.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && ContextCompat.checkSelfPermission(context, "android.permission.POST_NOTIFICATIONS") == PackageManager.PERMISSION_DENIED) {
            Ln.INSTANCE.w("NotificationHelper: unable to post notifications, user has not granted notification permission");
        } else {
            NotificationManagerCompat.from(context).notify(i, notification);
        }
    }
}
