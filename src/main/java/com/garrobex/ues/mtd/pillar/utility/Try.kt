package com.garrobex.ues.mtd.pillar.utility

/**
 * The sealed class [Try] act as a generic interface for the
 * functional programming pattern that is interested in
 * transforming thrown exceptions into return values
 */
internal sealed class Try<out T>
