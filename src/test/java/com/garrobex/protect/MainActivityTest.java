package com.garrobex.protect;

import static org.junit.Assert.assertEquals;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;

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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The start: the graph fills UESApplication, and the launcher routes by the activation state. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final Intent LAUNCH = new Intent().setClassName("com.garrobex.protect", "com.garrobex.protect.MainActivity");

    private final UESApplication app = (UESApplication) RuntimeEnvironment.getApplication();

    /** A device activated earlier, for a tenant that enables no pillar: the engine reads it again. */
    private void activated() throws Exception {
        Properties settings = new Properties();
        try (FileReader in = new FileReader("stubs/settings.properties")) {
            settings.load(in);
        }
        settings.setProperty("ues.enabled.services", "");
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
        activated();
        assertEquals(OverviewActivity.class, Start.launch(new Intent(LAUNCH)).getClass());
    }

    @Test
    public void activationSwitchesTheProtectComponents() throws Exception {
        PackageManager packages = app.getPackageManager();
        ComponentName service = new ComponentName(app, ProtectService.class);
        ComponentName receiver = new ComponentName(app, CheckStateReceiver.class);
        activated();
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, packages.getComponentEnabledSetting(service));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, packages.getComponentEnabledSetting(receiver));
        app.uesControl.deactivate(done -> Unit.INSTANCE);
        ShadowLooper.idleMainLooper();
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, packages.getComponentEnabledSetting(service));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, packages.getComponentEnabledSetting(receiver));
    }
}
