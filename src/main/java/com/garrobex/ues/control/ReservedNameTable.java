/*
 * Static lookup table, filled once at class load, that maps key 0 to "_all".
 */
package com.garrobex.ues.control;

import android.util.SparseArray;

public abstract class ReservedNameTable {
  public static final SparseArray<String> reservedNames = 
          new SparseArray<String>(1);

  static {
      reservedNames.put(0, "_all");
  }
}
