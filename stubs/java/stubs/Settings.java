package stubs;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * Stands in for what the servers behind the native engines decide (activation, service
 * configuration, policy, tokens, server addresses): the file stubs/settings.properties, or the
 * one the system property "stubs.settings" names, read afresh on every call so that a run or a
 * test can change it while the app runs.
 */
public final class Settings {
    private Settings() {}

    public static Properties load() {
        Properties properties = new Properties();
        String path = System.getProperty("stubs.settings", "stubs/settings.properties");
        try (InputStream in = new FileInputStream(path)) {
            properties.load(in);
        } catch (IOException e) {
            // No settings file: every server answer is "nothing set".
        }
        return properties;
    }

    public static String get(String key) {
        return load().getProperty(key, "").trim();
    }

    /** A comma-separated value as its non-empty entries. */
    public static List<String> list(String key) {
        List<String> values = new ArrayList<>();
        for (String value : get(key).split(",")) {
            if (!value.trim().isEmpty()) values.add(value.trim());
        }
        return values;
    }
}
