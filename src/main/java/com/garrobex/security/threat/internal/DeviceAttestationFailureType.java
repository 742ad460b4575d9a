package com.garrobex.security.threat.internal;

/**
 * The device attestation checks that native reports as failed, by code.
 */
public enum DeviceAttestationFailureType {
    ATTESTATION_DEVICE_SAFETYNET_FAILURE(0),
    ATTESTATION_DEVICE_HW_FAILURE(1),
    ATTESTATION_DEVICE_PLAY_INTEGRITY_FAILURE(2);

    public final int code;

    DeviceAttestationFailureType(int code) {
        this.code = code;
    }

    /**
     * @return the type with this code, or null for an unknown code.
     */
    public static DeviceAttestationFailureType valueOf(int code) {
        for (DeviceAttestationFailureType type : values()) {
            if (type.code == code) {
                return type;
            }
        }
        return null;
    }
}
