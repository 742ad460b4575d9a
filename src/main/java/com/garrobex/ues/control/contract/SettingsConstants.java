package com.garrobex.ues.control.contract;

/**
 * Contains keys related to general configurations
 */
public final class SettingsConstants {
    // UES SDK specific configurations
    public static final String KEY_SETTING_ENVIRONMENT = "settings.environment";
    /**
     * These three keys are the ones that getMapValue in ConfigurationOptionKt writes.
     */
    public static final String KEY_SETTING_OIDC_CLIENT_ID = "settings.oidc.client.id";
    public static final String KEY_SETTING_KNOX_LICENSE = "settings.knox.license.key";
    public static final SettingsConstants INSTANCE = new SettingsConstants();

    private SettingsConstants() {}
}
