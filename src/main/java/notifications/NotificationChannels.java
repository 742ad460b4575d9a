package notifications;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

/**
 * Creates the app's notification channels before anything is posted to them.
 */
public final class NotificationChannels {
    public final Context context;

    public NotificationChannels(Context context) {
        this.context = context;
    }

    /**
     * Creating a channel that exists already leaves it as it is.
     */
    public final void createChannel(NotificationChannelType type) {
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        if (manager != null) {
            manager.createNotificationChannel(new NotificationChannel(type.channelId, type.channelName, type.importance));
        }
    }
}
