package com.garrobex.security.mtd;

import java.util.HashMap;

/**
 * An MTD scan's type and status codes as the engine reports them.
 */
public final class MTDScan {
    public enum Status {
        UNKNOWN(-1),
        LITE(0),
        FULL(1),
        DORMANT(2),
        /**
         * No constant uses code 3. statusByCode.get returns null for 3 and for any unknown code, not
         * UNKNOWN.
         */
        INITIAL_SCAN_ONLY(4);

        public static final HashMap<Integer, Status> statusByCode = new HashMap<>();
        public final int code;

        static {
            for (Status status : values()) {
                statusByCode.put(Integer.valueOf(status.code), status);
            }
        }

        Status(int code) {
            this.code = code;
        }
    }

    public enum Type {
        INVALID(-1),
        APK_SCAN(0),
        URL_SCAN(1),
        IOS_SIDELOAD(2);

        /**
         * Filled once in the static block. Codes outside -1..2 map to null, not INVALID.
         */
        public static final HashMap<Integer, Type> typesByCode = new HashMap<>();
        public final int code;

        static {
            for (Type status : values()) {
                typesByCode.put(Integer.valueOf(status.code), status);
            }
        }

        Type(int code) {
            this.code = code;
        }
    }
}
