package notifications;

import android.app.NotificationManager;

/**
 * The app's own notification channels: general app notices and the foreground service.
 */
public enum NotificationChannelType {
    PROTECT_APP("com.garrobex.protect.notification.app.channel.id", "Notifications", NotificationManager.IMPORTANCE_DEFAULT),
    PROTECT_SERVICE("com.garrobex.protect.notification.service.channel.id", "Background service", NotificationManager.IMPORTANCE_LOW);

    public final String channelId;
    public final String channelName;
    public final int importance;

    NotificationChannelType(String channelId, String channelName, int importance) {
        this.channelId = channelId;
        this.channelName = channelName;
        this.importance = importance;
    }
}
