package com.garrobex.ues.mtd.pillar.utility

/**
 * The data class [Failure] return failure details
 *
 *  @param throwable error that owns the failure and triggers rejection
 */
internal data class Failure<T>(val throwable: Throwable): Try<T>()
