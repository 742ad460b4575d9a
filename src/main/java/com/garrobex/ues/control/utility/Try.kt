/*
 * Sealed result type that the Success and Failure classes here extend.
 */
package com.garrobex.ues.control.utility

sealed class Try<T>
