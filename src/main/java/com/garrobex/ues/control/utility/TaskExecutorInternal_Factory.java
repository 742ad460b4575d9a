/*
 * Dagger factory that creates a new TaskExecutorInternal on every get. Each instance owns its own
 * pair of thread pools.
 */
package com.garrobex.ues.control.utility;

public final class TaskExecutorInternal_Factory implements dagger.internal.Factory {
    @Override
    public TaskExecutorInternal get() {
        return newInstance();
    }

    public static TaskExecutorInternal_Factory create() {
        // Returns the shared holder instance instead of allocating a new factory.
        return TaskExecutorFactoryHolder.FACTORY;
    }

    public static TaskExecutorInternal newInstance() {
        return new TaskExecutorInternal();
    }
}
