package com.garrobex.ues.control;

/**
 * Values run consecutively from 100 (100, 101, 102, 103). Each constant is derived from the one
 * before it, so inserting or reordering shifts every later value.
 */
public enum UESPushState {
    REQUEST_PUSH_TOKEN (100),
    REQUEST_PUSH_TOKEN_DELAY (REQUEST_PUSH_TOKEN.getValue() + 1),
    REGISTER_PUSH_TOKEN (REQUEST_PUSH_TOKEN_DELAY.getValue() + 1),
    CONSUME_PUSH_MESSAGE (REGISTER_PUSH_TOKEN.getValue() + 1);

    private static final w9.a_2 entries$ = 
            r9.a_2.G(values());

    private final int value;

    UESPushState(int value) {
        this.value = value;
    }

    public static w9.a_2 getEntries() {
        return entries$;
    }

    public final int getValue() {
        return this.value;
    }
}
