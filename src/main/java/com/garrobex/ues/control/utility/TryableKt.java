/*
 * Runs a closure and returns its value as a Success, or the thrown error as a Failure.
 */
package com.garrobex.ues.control.utility;

public final class TryableKt {
    public static final <T> Try<T> tryExecute(kotlin.jvm.functions.Function0<T> closure) {
        Try result;
        try {
            result = new Success<>(closure.invoke());
        } catch (Throwable e) {
            result = new Failure<>(e);
        }
        return result;
    }
}
