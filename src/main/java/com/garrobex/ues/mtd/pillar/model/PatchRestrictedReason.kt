package com.garrobex.ues.mtd.pillar.model

import com.garrobex.ues.mtd.pillar.R

/**
 * PatchRestrictedReason is an enum corresponding to the reason why security patch is restricted.
 */
enum class PatchRestrictedReason(val stringId: Int, val isFixButtonShow: Boolean, val isPatchDateShown: Boolean) {
    /**
     * No reason set, the device security patch is not restricted.
     */
    NONE(R.string.threat_label_security_patch_level_passed, false, false),

    /**
     * The device security patch is not allowed.
     */
    DISALLOW(R.string.threat_label_security_patch_level_failed_disallowed, true, true),

    /**
     * The device security patch is untrusted.
     */
    UNTRUSTED(R.string.threat_label_security_patch_level_failed_untrusted, false, false),

    /**
     * The status of the security patch is unknown.
     */

    UNKNOWN(R.string.threat_label_security_patch_level_failed_unknown, false, false)
    ;

    companion object {

        /**
         * These codes are fixed values, not ordinals, so reordering the entries does not change
         * the mapping.
         */
        private const val INT_NONE = 0
        private const val INT_DISALLOW = 1
        private const val INT_UNTRUSTED = 2

        /**
         * Convert Integer value to PatchRestrictedReason
         *
         * @param status Int
         * @return PatchRestrictedReason
         */
        fun valueOf(status: Int): PatchRestrictedReason {
            // Any code other than 0, 1 or 2, negatives included, falls back to UNKNOWN, so a new
            // reason code must be mapped here or it will be reported as unknown.
            return when (status) {
                INT_NONE -> NONE
                INT_DISALLOW -> DISALLOW
                INT_UNTRUSTED -> UNTRUSTED
                else -> UNKNOWN
            }
        }
    }

}
