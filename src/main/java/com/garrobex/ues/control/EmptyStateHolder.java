/*
 * Shares one mutable HashMap, created empty, with every class that reads it.
 */
package com.garrobex.ues.control;

import java.util.HashMap;

public abstract class EmptyStateHolder {
    public static final HashMap<Object, Object> emptyState =
            new HashMap<Object, Object>(0);
}
