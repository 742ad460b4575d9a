/*
 * Push-handling states, each of which carries an int code that getValue returns.
 */
package com.garrobex.ues.control;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

public enum UESPushState {
    REQUEST_PUSH_TOKEN (100),
    /**
     * Each code is the previous constant's code plus one, so the four codes run from 100 to 103.
     * Earlier constants are already built when later ones read them.
     */
    REQUEST_PUSH_TOKEN_DELAY (REQUEST_PUSH_TOKEN.getValue() + 1),
    REGISTER_PUSH_TOKEN (REQUEST_PUSH_TOKEN_DELAY.getValue() + 1),
    CONSUME_PUSH_MESSAGE (REGISTER_PUSH_TOKEN.getValue() + 1);

    private static final EnumEntries<UESPushState> entries$ = 
            EnumEntriesKt.enumEntries(values());

    private final int value;

    UESPushState(int value) {
        this.value = value;
    }

    public static EnumEntries<UESPushState> getEntries() {
        return entries$;
    }

    public final int getValue() {
        return this.value;
    }
}
