package com.garrobex.protect;

import app.emoji.EmojiInitializer;

import com.garrobex.ues.control.logger.Logger;
import com.garrobex.ues.control.model.UESAppInfo;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Properties;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

/**
 * A device activated earlier, for a tenant that enables no pillar unless set: the engine reads it
 * again, as the app finds it on a start. As a rule it takes the settings it names away after each test.
 */
public final class ActivatedDevice extends ExternalResource {
    private File settings;
    private final Properties changes = new Properties();

    /** A server decision other than the settings file's; once activated it applies at once. */
    public ActivatedDevice set(String key, String value) {
        changes.setProperty(key, value);
        try {
            if (settings != null) store();
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        return this;
    }

    public void activate() throws Exception {
        activate("");
    }

    /** Activated earlier; the server holds the given command for the device. */
    public void activate(String serverCommand) throws Exception {
        UESApplication app = (UESApplication) RuntimeEnvironment.getApplication();
        changes.putIfAbsent("ues.enabled.services", "");
        changes.setProperty("ues.server.command", serverCommand);
        if (settings == null) settings = File.createTempFile("settings", ".properties");
        store();
        try (FileWriter out = new FileWriter(new File(app.getFilesDir(), "ues_engine.properties"))) {
            out.write("activated=true\ndevice.id=device-1\ntenant.id=tenant-0001\nactivation.date=" + System.currentTimeMillis() + "\n");
        }
        System.setProperty("stubs.settings", settings.getPath());
        // A process of its own, as on a device: the context holder the app's init fills holds this
        // application, not one of an earlier test in the same sandbox, and the log is set up anew.
        EmojiInitializer.getInstance().context = app;
        Logger.Companion.getInstance().initialize(false);
        app.uesControl.initialize(new UESAppInfo(app, "com.garrobex.ues", "1.0.0.0"));
    }

    private void store() throws IOException {
        Properties values = new Properties();
        try (FileReader in = new FileReader("stubs/settings.properties")) {
            values.load(in);
        }
        values.putAll(changes);
        try (FileWriter out = new FileWriter(settings)) {
            values.store(out, null);
        }
    }

    @Override
    protected void after() {
        System.clearProperty("stubs.settings");
        if (settings != null) settings.delete();
    }
}
