/*
 * Holds one shared, raw-typed static HashMap, created empty with initial capacity zero.
 */
package app.component;

import java.util.HashMap;

public abstract class ObjectRegistry {
  public static final HashMap registry = new HashMap<>(0);
}
