/*
 * Service-manager states with an int code. The only constant, UPDATING_SERVICES, carries 200.
 */
package com.garrobex.ues.control;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

public enum UESServiceState {
    UPDATING_SERVICES (200);

    /**
     * Built once at class load from values(), so getEntries returns the same list on every call.
     */
    private static final EnumEntries<UESServiceState> entries$ = 
            EnumEntriesKt.enumEntries(values());

    private final int value;

    UESServiceState(int value) {
        this.value = value;
    }

    public static EnumEntries<UESServiceState> getEntries() {
        return entries$;
    }

    public final int getValue() {
        return this.value;
    }
}
