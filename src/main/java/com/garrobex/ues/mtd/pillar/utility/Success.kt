package com.garrobex.ues.mtd.pillar.utility

/**
 * The data class [Success] wraps value that represents successful result
 *
 *  @param value value to wrap
 */
internal data class Success<T>(val value: T) : Try<T>()
