/*
 * Maps data binding variable indices 0 to 3 to their names in a static SparseArray filled at class
 * initialisation; index 0 holds "_all".
 */
package com.garrobex.big.bigservice;

import android.util.SparseArray;

public abstract class DataBindingVariables {
  public static final SparseArray<String> bindingVariableNames = new SparseArray<>(4);

  static {
    bindingVariableNames.put(0, "_all");
    bindingVariableNames.put(1, "data");
    bindingVariableNames.put(2, "model");
    bindingVariableNames.put(3, "notificationHelper");
  }
}
