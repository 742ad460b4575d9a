package com.garrobex.ues.mtd.pillar.utility;

/**
 * Companion of {@link TaskExecutorInternal}.
 */
public final class TaskExecutorCompanion {
}
