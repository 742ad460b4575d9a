package com.garrobex.protect;

import com.garrobex.ues.control.model.UESAppInfo;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.Properties;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

/**
 * A device activated earlier, for a tenant that enables no pillar: the engine reads it again, as
 * the app finds it on a start. As a rule it takes the settings it names away after each test.
 */
public final class ActivatedDevice extends ExternalResource {
    private File settings;

    public void activate() throws Exception {
        activate("");
    }

    /** Activated earlier; the server holds the given command for the device. */
    public void activate(String serverCommand) throws Exception {
        UESApplication app = (UESApplication) RuntimeEnvironment.getApplication();
        Properties values = new Properties();
        try (FileReader in = new FileReader("stubs/settings.properties")) {
            values.load(in);
        }
        values.setProperty("ues.enabled.services", "");
        values.setProperty("ues.server.command", serverCommand);
        settings = File.createTempFile("settings", ".properties");
        try (FileWriter out = new FileWriter(settings)) {
            values.store(out, null);
        }
        try (FileWriter out = new FileWriter(new File(app.getFilesDir(), "ues_engine.properties"))) {
            out.write("activated=true\ndevice.id=device-1\ntenant.id=tenant-0001\nactivation.date=" + System.currentTimeMillis() + "\n");
        }
        System.setProperty("stubs.settings", settings.getPath());
        app.uesControl.initialize(new UESAppInfo(app, "com.garrobex.ues", "1.0.0.0"));
    }

    @Override
    protected void after() {
        System.clearProperty("stubs.settings");
        if (settings != null) settings.delete();
    }
}
