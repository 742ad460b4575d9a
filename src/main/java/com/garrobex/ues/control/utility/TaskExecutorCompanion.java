/*
 * Empty class. TaskExecutorInternal keeps one instance of it in a static field.
 */
package com.garrobex.ues.control.utility;

public final class TaskExecutorCompanion {}
