package com.garrobex.ues.mtd.pillar.utility;

/**
 * Holds the shared {@link TaskExecutorInternal_Factory} instance.
 */

public abstract class TaskExecutorFactories {
    public static final TaskExecutorInternal_Factory factory;

    static {
        // Built once at class load; create() always returns this same instance.
        factory = new TaskExecutorInternal_Factory();
    }
}
