/*
 * Three app states whose values follow declaration order. Each state is the previous value plus
 * one, so NOT_ACTIVATED is 0, ACTIVATED is 1 and DEACTIVATED is 2.
 */
package com.garrobex.ues.control;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum UESAppState {
    NOT_ACTIVATED(0),
    ACTIVATED(NOT_ACTIVATED.getValue() + 1),
    DEACTIVATED(ACTIVATED.getValue() + 1);

    private final int value;

    UESAppState(int value) {
        this.value = value;
    }

    public final int getValue() {
        return this.value;
    }

    /**
     * Built once from values(), in declaration order. getEntries returns the same list every time.
     */
    private static final EnumEntries<UESAppState> entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<UESAppState> getEntries() {
        return entries;
    }
}
