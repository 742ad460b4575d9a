/*
 * Static map shared across the process, created empty with an initial capacity of zero.
 */
package com.garrobex.ues.big.pillar;

import java.util.HashMap;

public abstract class LookupCache {
    public static final HashMap cache = new HashMap(0);
}
