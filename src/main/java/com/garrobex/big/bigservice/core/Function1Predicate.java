/*
 * Adapts a ProtectSocketFunction, used as a Kotlin one-argument function, to a Predicate on
 * Integer values.
 */
package com.garrobex.big.bigservice.core;

import com.garrobex.big.bigservice.ProtectSocketFunction;

import java.util.function.Predicate;

import kotlin.jvm.functions.Function1;

public final class Function1Predicate implements Predicate {
    public final Function1 function;

    public Function1Predicate(ProtectSocketFunction function) {
        this.function = function;
    }

    @Override
    public final boolean test(Object t) {
        Integer value = (Integer) t;
        Function1 function = this.function;
        // Unboxing the returned Boolean throws NullPointerException if the function returns null.
        return (Boolean) function.invoke(value);
    }
}
