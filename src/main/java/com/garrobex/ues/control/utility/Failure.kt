/*
 * Failing case of the sealed Try, carrying the thrown exception.
 */
package com.garrobex.ues.control.utility

data class Failure<T>(val throwable: Throwable) : Try<T>()
