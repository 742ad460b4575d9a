package com.garrobex.security.mtd;

import java.util.HashMap;

public enum MTDScan$Status {
    UNKNOWN(-1),
    LITE(0),
    FULL(1),
    DORMANT(2),
    /**
     * No constant uses code 3. statusByCode.get returns null for 3 and for any unknown code, not
     * UNKNOWN.
     */
    INITIAL_SCAN_ONLY(4);

    public static final HashMap<Integer, MTDScan$Status> statusByCode = new HashMap<>();
    public final int code;

    static {
        for (MTDScan$Status status : values()) {
            statusByCode.put(Integer.valueOf(status.code), status);
        }
    }

    MTDScan$Status(int code) {
        this.code = code;
    }
}
