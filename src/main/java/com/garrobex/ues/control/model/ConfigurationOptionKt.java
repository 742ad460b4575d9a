/*
 * Gives helpers for a configuration option. One checks that its client id is usable. The other
 * flattens the option into a string map keyed by the SettingsConstants keys for environment, OIDC
 * client id and license.
 */
package com.garrobex.ues.control.model;

import com.garrobex.ues.control.contract.SettingsConstants;

import java.util.HashMap;

import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;

import kotlin.Pair;

public final class ConfigurationOptionKt {
    /**
     * Validates that a client id is set
     */
    public static final boolean isValid(ConfigurationOption option) {
        // isBlank treats empty and whitespace-only strings as missing, so a client id of three
        // spaces fails this check.
        return !StringsKt.isBlank(option.getClientId());
    }

    public static final HashMap<String, String> getMapValue(ConfigurationOption option) {
        // Builds a new HashMap on each call with exactly three entries. The environment is stored
        // as the string its type's getValue returns, not as the enum itself. The map holds the
        // strings read at call time, so a later change to the option does not alter a map already
        // built.
        return MapsKt.hashMapOf(
            new Pair<>(SettingsConstants.KEY_SETTING_ENVIRONMENT, option.getEnvironmentType().getValue()),
            new Pair<>(SettingsConstants.KEY_SETTING_OIDC_CLIENT_ID, option.getClientId()),
            new Pair<>(SettingsConstants.KEY_SETTING_KNOX_LICENSE, option.getKnoxKey())
        );
    }

    /**
     * UES Staging keys.
     */
    private static final String STAGING_CLIENT_ID = "<staging-client-id>"; // NOSONAR
    private static final String STAGING_REDIRECT_URL = "https://preprod.example"; // NOSONAR
    private static final String STAGING_KNOX_KEY = "<test-knox-license-key>"; // NOSONAR
    /**
     * UES Development keys.
     */
    private static final String DEVELOPMENT_CLIENT_ID = "<development-client-id>"; // NOSONAR
    private static final String DEVELOPMENT_REDIRECT_URL =
        "https://preprod.example"; // NOSONAR
    private static final String DEVELOPMENT_KNOX_KEY = "<test-knox-license-key>"; // NOSONAR

    /**
     * UES Production keys.
     */
    private static final String PRODUCTION_CLIENT_ID = "<production-client-id>"; // NOSONAR
    private static final String PRODUCTION_REDIRECT_URL = "https://prod.example"; // NOSONAR
    private static final String PRODUCTION_KNOX_KEY = "<production-knox-license-key>"; // NOSONAR
}
