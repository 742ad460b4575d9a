package com.garrobex.ues.mtd.pillar.notification

/**
 * Enumeration of types of threat notifications.
 * Each enumerator carries an integer [value].
 */
enum class ThreatNotificationType(val value: Int) {

    /**
     * Indicates a malicious application has been detected on the device.
     */
    APP_MALICIOUS(0),

    /**
     * Indicates an application that was installed by a sideloading method has been detected on
     * the device.
     */
    APP_SIDELOAD(1),

    /**
     * Indicates a privilege escalation threat has been detected on the device.
     */
    DEVICE_SECURITY_PRIVILEGE_ESCALATION(2),

    /**
     * Indicates a weak device screen lock threat has been detected on the device.
     */
    DEVICE_SECURITY_SCREEN_LOCK(3),

    /**
     * Indicates a device encryption threat has been detected on the device.
     */
    DEVICE_SECURITY_ENCRYPTION(4),

    /**
     * Indicates a failed hardware attestation threat has been detected on the device.
     */
    DEVICE_SECURITY_HW_ATTESTATION(5),

    /**
     * Indicates a failed Safety Net attestation threat has been detected on the device.
     */
    DEVICE_SECURITY_SAFETYNET_ATTESTATION(6),

    /**
     * Indicates a failed Samsung Knox attestation threat has been detected on the device.
     */
    DEVICE_SECURITY_KNOX_ATTESTATION(7),

    /**
     * Indicates a failed application integrity check threat has been detected on the device.
     */
    DEVICE_SECURITY_APP_INTEGRITY_CHECK(8),

    /**
     * Indicates a device model threat.
     */
    DEVICE_SOFTWARE_DEVICE_MODEL(9),

    /**
     * Indicates a device operating system threat.
     */
    DEVICE_SOFTWARE_DEVICE_OS(10),

    /**
     * Indicates a security patch threat.
     */
    DEVICE_SOFTWARE_SECURITY_PATCH(11),

    /**
     * Indicates a malicious message threat has been detected on the device.
     */
    MESSAGE_SCANNING(12),

    /**
     * Indicates a compromised network threat has been detected on the device.
     */
    COMPROMISED_NETWORK(13),

    /**
     * Indicates a compromised Wi-Fi network threat has been detected on the device.
     */
    COMPROMISED_WIFI(14),

    /**
     * Indicates a developer mode threat.
     */
    DEVICE_SECURITY_DEVELOPER_MODE(15);

    companion object {
        /**
         * Built once, so each lookup scans a cached array instead of allocating a fresh copy of
         * the enumerators.
         */
        private val VALUES = entries.toTypedArray()

        /**
         * Returns null for an unknown integer rather than throwing, unlike the feature enums'
         * lookups. For example, 15 gives DEVICE_SECURITY_DEVELOPER_MODE and 16 gives null. Callers
         * must handle the null case.
         */
        fun valueOf(value: Int): ThreatNotificationType? {
            return VALUES.find { it.value == value }
        }
    }
}
