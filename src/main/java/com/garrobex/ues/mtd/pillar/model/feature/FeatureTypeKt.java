/*
 * Private integer constants numbering four feature types 0 to 3, starting with message scanning.
 */
package com.garrobex.ues.mtd.pillar.model.feature;

public final class FeatureTypeKt {
    private static final int MESSAGE_SCANNING_VALUE = 0;
    private static final int SAFE_WIFI_VALUE = 1;
    private static final int KNOX_ATTESTATION_VALUE = 2;
    private static final int BACKGROUND_APP_SETTINGS_VALUE = 3;
}
