package com.garrobex.security.threat.internal;

/**
 * The Play Protect (Verify Apps) state, by the code native reports.
 */
public enum PlayProtectStatus {
    UNDEFINED(0),
    DISABLED(1),
    ENABLED(2);

    public final int code;

    PlayProtectStatus(int code) {
        this.code = code;
    }

    /**
     * @return the status with this code, UNDEFINED for an unknown code.
     */
    public static PlayProtectStatus fromInteger(int code) {
        for (PlayProtectStatus status : values()) {
            if (status.code == code) {
                return status;
            }
        }
        return UNDEFINED;
    }
}
