package com.garrobex.protect.receiver;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.PowerManager;
import com.garrobex.protect.ActivatedDevice;
import com.garrobex.protect.service.ProtectService;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {
    @Rule
    public final ActivatedDevice device = new ActivatedDevice();

    private final Application app = RuntimeEnvironment.getApplication();

    private void enableService(boolean enabled) {
        app.getPackageManager().setComponentEnabledSetting(new ComponentName(app, ProtectService.class),
                enabled ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, 0);
    }

    private boolean serviceStarted() {
        for (Intent started = shadowOf(app).getNextStartedService(); started != null; started = shadowOf(app).getNextStartedService()) {
            if (ProtectService.class.getName().equals(started.getComponent().getClassName())) return true;
        }
        return false;
    }

    private void assertStartsServiceAndCheck() {
        assertTrue(serviceStarted());
        assertTrue(shadowOf(app).getBroadcastIntents().stream()
                .anyMatch(i -> "com.garrobex.protect.action.ACTION_CHECK_APP_STATE".equals(i.getAction())));
    }

    @Test
    public void bootStartsTheEnabledService() {
        new BootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertFalse(serviceStarted());
        enableService(true);
        new BootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertStartsServiceAndCheck();
        new BootReceiver().onReceive(app, new Intent("android.intent.action.QUICKBOOT_POWERON"));
        assertStartsServiceAndCheck();
    }

    @Test
    public void packageUpgradeStartsTheEnabledService() {
        enableService(true);
        new PackageUpgradedReceiver().onReceive(app, new Intent(Intent.ACTION_MY_PACKAGE_REPLACED));
        assertStartsServiceAndCheck();
    }

    @Test
    public void checkStateStartsTheServiceAndSchedulesTheNextCheck() throws Exception {
        Intent check = new Intent("com.garrobex.protect.action.ACTION_CHECK_APP_STATE");
        new CheckStateReceiver().onReceive(app, check);
        assertNull(shadowOf(app.getSystemService(AlarmManager.class)).getNextScheduledAlarm());
        device.activate();
        enableService(true);
        // Exempt from battery optimisation, the app may start its service from the background.
        shadowOf(app.getSystemService(PowerManager.class)).setIgnoringBatteryOptimizations(app.getPackageName(), true);
        new CheckStateReceiver().onReceive(app, check);
        assertTrue(serviceStarted());
        assertNotNull(shadowOf(app.getSystemService(AlarmManager.class)).getNextScheduledAlarm());
    }
}
