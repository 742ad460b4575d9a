/*
 * Wraps a function as a LiveData Observer that passes each changed value to it. Equality and hash
 * come from the wrapped function, so two wrappers of one function count as the same observer.
 */
package com.garrobex.big.bigservice.fragments

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * LiveData observer that forwards every change to [callback].
 */
internal class ObserverAdapter(
    private val kind: Int,
    val callback: (Any?) -> Unit
) : Observer<Any?>, FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> =
        callback

    override fun equals(other: Any?): Boolean =
        other is Observer<*> &&
                other is FunctionAdapter &&
                callback == other.getFunctionDelegate()

    override fun hashCode(): Int = callback.hashCode()

    override fun onChanged(value: Any?) {
        callback.invoke(value)
    }
}
