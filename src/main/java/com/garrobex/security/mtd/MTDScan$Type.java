package com.garrobex.security.mtd;

import java.util.HashMap;

public enum MTDScan$Type {
    INVALID(-1),
    APK_SCAN(0),
    URL_SCAN(1),
    IOS_SIDELOAD(2);

    /**
     * Filled once in the static block. Codes outside -1..2 map to null, not INVALID.
     */
    public static final HashMap<Integer, MTDScan$Type> typesByCode = new HashMap<>();
    public final int code;

    static {
        for (MTDScan$Type status : values()) {
            typesByCode.put(Integer.valueOf(status.code), status);
        }
    }

    MTDScan$Type(int code) {
        this.code = code;
    }
}
