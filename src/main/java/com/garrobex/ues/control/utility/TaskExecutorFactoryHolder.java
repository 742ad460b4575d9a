/*
 * Holds the one shared factory that TaskExecutorInternal_Factory.create returns.
 */
package com.garrobex.ues.control.utility;

public abstract class TaskExecutorFactoryHolder {
    public static final TaskExecutorInternal_Factory FACTORY = new TaskExecutorInternal_Factory();
}
