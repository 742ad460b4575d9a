package com.garrobex.ues.control;

/**
 * Has a single state with value 200, kept apart from the 100-based values in UESPushState.
 */
public enum UESServiceState {
    UPDATING_SERVICES (200);

    private static final w9.a_2 entries$ = 
            r9.a_2.G(values());

    private final int value;

    UESServiceState(int value) {
        this.value = value;
    }

    public static w9.a_2 getEntries() {
        return entries$;
    }

    public final int getValue() {
        return this.value;
    }
}
