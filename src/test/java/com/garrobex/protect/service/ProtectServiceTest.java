package com.garrobex.protect.service;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import com.garrobex.protect.update.InAppUpdateManager;
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;
import com.google.android.play.core.install.model.AppUpdateType;
import java.lang.reflect.Field;
import kotlin.LazyKt;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ProtectServiceTest {
    @Test
    public void runsInTheForegroundAndSurvivesAFailedUpdateCheck() {
        ServiceController<ProtectService> controller = Robolectric.buildService(ProtectService.class).create();
        ProtectService service = controller.get();
        assertNotNull(shadowOf(service).getLastForegroundNotification());
        assertTrue(service.appStateRepository.isRunning());
        // No Play Store on this device: the update check is made, fails and only logs.
        controller.startCommand(0, 1);
        ShadowLooper.idleMainLooper();
        assertTrue(service.getSharedPreferences("app.settings", 0).getLong("update.preference.timestamp", 0) > 0);
        assertNull(shadowOf(service.getSystemService(NotificationManager.class)).getNotification(InAppUpdateManager.NOTIFICATION_IN_APP_UPDATE_ID));
        controller.destroy();
        assertFalse(service.appStateRepository.isRunning());
    }

    @Test
    public void notifiesAnAvailableUpdate() throws Exception {
        ServiceController<ProtectService> controller = Robolectric.buildService(ProtectService.class).create();
        ProtectService service = controller.get();
        FakeAppUpdateManager store = new FakeAppUpdateManager(service);
        store.setUpdateAvailable(2, AppUpdateType.FLEXIBLE);
        store.setClientVersionStalenessDays(20);
        store.setUpdatePriority(2);
        Field lazy = InAppUpdateManager.class.getDeclaredField("appUpdateManager$delegate");
        lazy.setAccessible(true);
        lazy.set(service.inAppUpdatesManager, LazyKt.lazyOf(store));
        controller.startCommand(0, 1);
        ShadowLooper.idleMainLooper();
        assertNotNull(shadowOf(service.getSystemService(NotificationManager.class)).getNotification(InAppUpdateManager.NOTIFICATION_IN_APP_UPDATE_ID));
    }
}
