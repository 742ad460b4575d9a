/*
 * Adapts a Kotlin one-argument function to a Consumer, casting each accepted value by a kind code:
 * 0 expects a NetworkState, and any other kind expects an Integer.
 */
package com.garrobex.big.bigservice.core;

import com.garrobex.big.core.NetworkState;

import java.util.function.Consumer;

import kotlin.jvm.functions.Function1;

public final class Function1Consumer implements Consumer {
    public final int kind;
    public final Function1 function;

    public Function1Consumer(int kind, Function1 function) {
        this.kind = kind;
        this.function = function;
    }

    @Override
    public final void accept(Object obj) {
        int kind = this.kind;
        Function1 function = this.function;
        // A value of the wrong type fails with ClassCastException before the function is invoked,
        // and the function's return value is dropped.
        switch (kind) {
            case 0:
                {
                    NetworkState state = (NetworkState) obj;
                    function.invoke(state);
                    return;
                }
            default:
                {
                    Integer value = (Integer) obj;
                    function.invoke(value);
                    return;
                }
        }
    }
}
