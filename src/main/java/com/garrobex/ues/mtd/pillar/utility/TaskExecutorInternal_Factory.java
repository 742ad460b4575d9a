/*
 * A Dagger factory that builds a new TaskExecutorInternal on each get call, while create returns
 * the shared factory held in TaskExecutorFactories.
 */
package com.garrobex.ues.mtd.pillar.utility;

public final class TaskExecutorInternal_Factory implements dagger.internal.Factory {

    @Override
    public TaskExecutorInternal get() {
        return newInstance();
    }

    public static TaskExecutorInternal_Factory create() {
        return TaskExecutorFactories.factory;
    }

    public static TaskExecutorInternal newInstance() {
        return new TaskExecutorInternal();
    }
}
