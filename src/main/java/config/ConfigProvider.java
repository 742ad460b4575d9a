package config;

import com.solmetro.gd.ndkproxy.util.DarkModeConfig;

/**
 * The one engine configuration of the process.
 */
public final class ConfigProvider extends DarkModeConfig {
    private static final ConfigProvider instance = new ConfigProvider();

    public static ConfigProvider getInstance() {
        return instance;
    }

    public static ConfigProvider getConfig() {
        return instance;
    }
}
