package com.garrobex.ues.mtd.pillar.model.feature

/**
 * Enumeration of features that can be enabled by the MTD pillar.
 *
 * Each enumerator carries an integer [value].
 */
enum class FeatureType(val value: Int) {
    /**
     * Indicates message scanning should be enabled.
     */
    MESSAGE_SCANNING(0),

    /**
     * Indicates safe wi-fi connections should be enabled.
     */
    SAFE_WIFI(1),

    /**
     * Indicates knox attestation should be enabled.
     */
    KNOX_ATTESTATION(2),

    /**
     * Indicates background app settings should be enabled.
     */
    BACKGROUND_APP_SETTINGS(3);

    companion object {
        /**
         * Looks up the enumerator whose value matches. first throws NoSuchElementException when no
         * enumerator carries the given integer.
         */
        @JvmName("valueOf\$UESMTDPillar_release")
        internal fun valueOf(value: Int): FeatureType =
            values().first { v -> v.value == value }
    }
}
