/*
 * Static table mapping the binding ids 0 to 3 to their names, the same ids that BR declares.
 */
package com.garrobex.ues.big.pillar;

import android.util.SparseArray;

public abstract class BindingNames {
    public static final SparseArray bindingNames = new SparseArray(4);

    static {
        bindingNames.put(0, "_all");
        bindingNames.put(1, "data");
        bindingNames.put(2, "model");
        bindingNames.put(3, "notificationHelper");
    }
}
