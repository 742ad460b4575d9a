package com.garrobex.ues.mtd.pillar.model.feature

/**
 * Enumeration of statuses of a feature.
 *
 * Each enumerator carries an integer [value].
 */
enum class FeatureStatus(val value: Int) {
    /**
     * Indicates the feature has been disabled by an administrator configuration setting.
     */
    ADMIN_DISABLED(0),

    /**
     * Indicates the feature has been enabled by an administrator configuration setting.
     */
    ADMIN_ENABLED(1),

    /**
     * Indicates the feature is pending enablement.
     */
    PENDING_ENABLED(2),

    /**
     * Indicates the feature has been disabled by the end-user.
     */
    USER_DISABLED(3),

    /**
     * Indicates the feature has been enabled.
     */
    ENABLED(4);

    companion object {
        /**
         * Looks up the enumerator whose value matches. first throws NoSuchElementException for an
         * unmatched integer rather than returning null.
         */
        @JvmName("valueOf\$UESMTDPillar_release")
        internal fun valueOf(value: Int): FeatureStatus =
            values().first { v -> v.value == value }
    }
}
