package com.garrobex.emmdeviceinfolib.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.SystemClock;
import android.widget.TextView;

import androidx.work.Configuration;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.WorkManagerImplExtKt;

import com.garrobex.emmdeviceinfolib.R;
import com.garrobex.emmdeviceinfolib.UITestActivity;
import com.garrobex.emmdeviceinfolib.services.EMMConfigService;

import java.util.concurrent.TimeUnit;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The configuration upload worker, in the app's process (its test screen's path: nothing in the app starts it). */
@RunWith(RobolectricTestRunner.class)
public class EMMNotificationWorkerTest {
    Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // The work runs in the app's process on the host's clock, which the test moves on.
        long start = System.currentTimeMillis() - SystemClock.uptimeMillis();
        WorkManagerImpl.setDelegate(WorkManagerImplExtKt.createWorkManager(app, new Configuration.Builder()
                .setDefaultProcessName(Application.getProcessName()).setClock(() -> start + SystemClock.uptimeMillis()).build()));
    }

    /** Waits for the notification while the clock moves on by the given hours a step. */
    Notification await(int id, long hours) throws Exception {
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        for (int i = 0; i < 1000 && shadowOf(manager).getNotification(id) == null; i++) {
            ShadowLooper.idleMainLooper(hours, TimeUnit.HOURS);
            Thread.sleep(10);
        }
        return shadowOf(manager).getNotification(id);
    }

    @Test
    public void configServiceUploadsTheRestrictionsAndTheNotificationShowsThem() throws Exception {
        Map<String, String> params = new HashMap<>(Map.of("configUploadUrlPath", "http://localhost:8490/emm/",
                "uesTenantId", "tenant-1", "authToken", "token-1"));
        UITestActivity.updateEMMParams(app, new HashMap<>(params));
        Intent started = shadowOf(app).getNextStartedService();
        while (!EMMConfigService.class.getName().equals(started.getComponent().getClassName())) started = shadowOf(app).getNextStartedService();
        Robolectric.buildService(EMMConfigService.class, started).create().startCommand(0, 1);
        Notification notification = await(1, 0);
        assertTrue(notification.extras.getString(Notification.EXTRA_TEXT).contains("http://localhost:8490/emm/"));
        Intent shown = shadowOf(notification.contentIntent).getSavedIntent();
        UITestActivity activity = Robolectric.buildActivity(UITestActivity.class, shown).setup().get();
        TextView url = activity.findViewById(R.id.emm_url);
        assertTrue(url.getText().toString().contains("CONFIG_UPLOAD_URL -> http://localhost:8490/emm/"));
    }
}
