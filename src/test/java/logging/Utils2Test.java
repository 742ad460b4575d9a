package logging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class Utils2Test {
    @Test
    public void connectionStatusChannelIsMadeOnceUnderTheStoredId() {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        assertEquals("com.garrobex.big.client.connection_status_channel_id", Utils2.getConnectionStatusChannelId(app));

        app.getSharedPreferences(app.getPackageName() + "_preferences", 0).edit()
                .putString("connection_status_channel_id", "status").commit();
        Utils2.createConnectionStatusChannel(app);
        NotificationChannel channel = manager.getNotificationChannel("status");
        assertEquals(NotificationManager.IMPORTANCE_LOW, channel.getImportance());
        assertFalse(channel.canShowBadge());

        // An existing channel is left as it is.
        manager.createNotificationChannel(new NotificationChannel("status", "kept", NotificationManager.IMPORTANCE_HIGH));
        Utils2.createConnectionStatusChannel(app);
        assertEquals("kept", manager.getNotificationChannel("status").getName().toString());
    }
}
