package com.garrobex.protect;

import app.emoji.EmojiInitializer;
import com.garrobex.ues.control.model.UESAppInfo;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.Properties;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

/**
 * A device activated earlier, for a tenant that enables no pillar unless a test names some: the
 * engine reads it again, as the app finds it on a start. As a rule it takes the settings it names
 * away after each test.
 */
public final class ActivatedDevice extends ExternalResource {
    private final Properties server = new Properties();
    private File settings;

    /** What the servers hold for this test, over stubs/settings.properties (e.g. ues.enabled.services). */
    public ActivatedDevice set(String key, String value) {
        server.setProperty(key, value);
        return this;
    }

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
        values.putAll(server);
        settings = File.createTempFile("settings", ".properties");
        try (FileWriter out = new FileWriter(settings)) {
            values.store(out, null);
        }
        try (FileWriter out = new FileWriter(new File(app.getFilesDir(), "ues_engine.properties"))) {
            out.write("activated=true\ndevice.id=device-1\ntenant.id=tenant-0001\nactivation.date=" + System.currentTimeMillis() + "\n");
        }
        System.setProperty("stubs.settings", settings.getPath());
        // The process's context, as this app's start leaves it (an earlier test's app may hold it).
        EmojiInitializer.getInstance().context = app;
        app.uesControl.initialize(new UESAppInfo(app, "com.garrobex.ues", "1.0.0.0"));
    }

    @Override
    protected void after() {
        System.clearProperty("stubs.settings");
        if (settings != null) settings.delete();
    }
}
