/*
 * Wraps a closure's return value in Success, or any Throwable it throws, Errors included, in
 * Failure.
 */
package com.garrobex.ues.mtd.pillar.utility;

/**
 * Try utility
 */
public final class TryableKt {

    public static final <T> Try<T> tryExecute(kotlin.jvm.functions.Function0 closure) {
        try {
            return new Success(closure.invoke());
        } catch (Throwable e) {
            return new Failure<>(e);
        }
    }
}
