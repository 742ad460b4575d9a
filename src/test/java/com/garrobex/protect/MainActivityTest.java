package com.garrobex.protect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;


import com.garrobex.protect.receiver.CheckStateReceiver;
import com.garrobex.protect.service.ProtectService;
import com.garrobex.protect.ui.EulaActivity;
import com.garrobex.protect.ui.OverviewActivity;

import kotlin.Unit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The start: the graph fills UESApplication, and the launcher routes by the activation state. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final Intent LAUNCH = new Intent().setClassName("com.garrobex.protect", "com.garrobex.protect.MainActivity");

    private final UESApplication app = (UESApplication) RuntimeEnvironment.getApplication();

    @Rule
    public final ActivatedDevice device = new ActivatedDevice();

    @Test
    public void notActivatedShowsEula() throws Exception {
        assertEquals(3, app.serviceRepository.getServices().size());
        assertEquals(EulaActivity.class, Start.launch(new Intent(LAUNCH)).getClass());
    }

    @Test
    public void activatedShowsOverview() throws Exception {
        device.activate();
        assertEquals(OverviewActivity.class, Start.launch(new Intent(LAUNCH)).getClass());
    }

    @Test
    public void storePageWithoutTheStoreStillFinishes() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(LAUNCH)).get();
        shadowOf(app).checkActivities(true);
        MainActivity.launchTarget(main, true, true);
        assertTrue(main.isFinishing());
    }

    @Test
    public void activationSwitchesTheProtectComponents() throws Exception {
        PackageManager packages = app.getPackageManager();
        ComponentName service = new ComponentName(app, ProtectService.class);
        ComponentName receiver = new ComponentName(app, CheckStateReceiver.class);
        device.activate();
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, packages.getComponentEnabledSetting(service));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, packages.getComponentEnabledSetting(receiver));
        app.uesControl.deactivate(done -> Unit.INSTANCE);
        ShadowLooper.idleMainLooper();
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, packages.getComponentEnabledSetting(service));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, packages.getComponentEnabledSetting(receiver));
    }

    @Test
    public void serverDeactivationNotifiesTheUser() throws Exception {
        device.activate("deactivate");
        // Coming to the foreground (the startup provider's process lifecycle) pulls the server's
        // commands.
        Start.launch(new Intent(LAUNCH));
        ShadowLooper.idleMainLooper();
        Notification notification = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(75);
        assertEquals(app.getString(R.string.notification_app_deactivated), notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, app.getPackageManager().getComponentEnabledSetting(new ComponentName(app, ProtectService.class)));
    }
}
