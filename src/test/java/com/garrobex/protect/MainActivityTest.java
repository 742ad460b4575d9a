package com.garrobex.protect;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.startup.InitializationProvider;

import com.garrobex.protect.receiver.CheckStateReceiver;
import com.garrobex.protect.service.ProtectService;
import com.garrobex.protect.ui.EulaActivity;
import com.garrobex.protect.ui.OverviewActivity;
import com.garrobex.ues.control.model.UESAppInfo;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.Properties;

import kotlin.Unit;

import org.junit.After;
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

    /** A device activated earlier, for a tenant that enables no pillar: the engine reads it again. */
    private void activated(String serverCommand) throws Exception {
        Properties settings = new Properties();
        try (FileReader in = new FileReader("stubs/settings.properties")) {
            settings.load(in);
        }
        settings.setProperty("ues.enabled.services", "");
        settings.setProperty("ues.server.command", serverCommand);
        File file = File.createTempFile("settings", ".properties");
        try (FileWriter out = new FileWriter(file)) {
            settings.store(out, null);
        }
        try (FileWriter out = new FileWriter(new File(app.getFilesDir(), "ues_engine.properties"))) {
            out.write("activated=true\ndevice.id=device-1\ntenant.id=tenant-0001\n");
        }
        System.setProperty("stubs.settings", file.getPath());
        app.uesControl.initialize(new UESAppInfo(app, "com.garrobex.ues", "1.0.0.0"));
    }

    @After
    public void settings() {
        System.clearProperty("stubs.settings");
    }

    @Test
    public void notActivatedShowsEula() throws Exception {
        assertEquals(3, app.serviceRepository.getServices().size());
        assertEquals(EulaActivity.class, Start.launch(new Intent(LAUNCH)).getClass());
    }

    @Test
    public void activatedShowsOverview() throws Exception {
        activated("");
        assertEquals(OverviewActivity.class, Start.launch(new Intent(LAUNCH)).getClass());
    }

    @Test
    public void activationSwitchesTheProtectComponents() throws Exception {
        PackageManager packages = app.getPackageManager();
        ComponentName service = new ComponentName(app, ProtectService.class);
        ComponentName receiver = new ComponentName(app, CheckStateReceiver.class);
        activated("");
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, packages.getComponentEnabledSetting(service));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, packages.getComponentEnabledSetting(receiver));
        app.uesControl.deactivate(done -> Unit.INSTANCE);
        ShadowLooper.idleMainLooper();
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, packages.getComponentEnabledSetting(service));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, packages.getComponentEnabledSetting(receiver));
    }

    @Test
    public void serverDeactivationNotifiesTheUser() throws Exception {
        activated("deactivate");
        // Coming to the foreground (the startup provider's process lifecycle) pulls the server's
        // commands.
        Robolectric.setupContentProvider(InitializationProvider.class, "com.garrobex.protect.androidx-startup");
        Start.launch(new Intent(LAUNCH));
        ShadowLooper.idleMainLooper();
        Notification notification = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(75);
        assertEquals(app.getString(R.string.notification_app_deactivated), notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, app.getPackageManager().getComponentEnabledSetting(new ComponentName(app, ProtectService.class)));
    }
}
