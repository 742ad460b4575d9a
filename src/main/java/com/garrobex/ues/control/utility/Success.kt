/*
 * Successful case of the sealed Try, carrying the computed value.
 */
package com.garrobex.ues.control.utility

data class Success<T>(val value: T) : Try<T>()
