package com.garrobex.ues.mtd.pillar.system;

// Raw values of the background execution state.
public final class BackgroundExecutionStateKt {
    /**
     * Codes are distinct; UNKNOWN_VALUE 0 also matches an int field's default.
     */
    private static final int ALLOWED_VALUE = 2;
    private static final int RESTRICTED_VALUE = 1;
    private static final int UNKNOWN_VALUE = 0;
}
