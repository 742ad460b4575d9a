/*
 * Maps binding ids 0 to 3 to their variable names in a sparse array filled once when the class
 * loads.
 */
package app.component;

import android.util.SparseArray;

public abstract class BindingVariables {

  public static final SparseArray<String> variableNames = new SparseArray<>(4);

  static {
    variableNames.put(0, "_all");
    variableNames.put(1, "data");
    variableNames.put(2, "model");
    variableNames.put(3, "notificationHelper");
  }

}
