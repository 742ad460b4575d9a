/*
 * Maps ActivationStatus ordinals to case numbers 1 to 4 for Success, Canceled,
 * MissingBrowserApplication and InvalidServerConfiguration; every other constant maps to 0.
 */
package com.garrobex.protect.ui;

import com.garrobex.ues.control.model.ActivationStatus;

public abstract class ActivationStatusSwitchMap {
    public static final int[] $SwitchMap$com$blackberry$ues$control$model$ActivationStatus;

    static {
        int[] map = new int[ActivationStatus.values().length];
        try {
            // Indexing by ordinal keeps the table correct if the enum is reordered; a
            // NoSuchFieldError for a removed constant just leaves its slot at 0.
            map[ActivationStatus.Success.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[ActivationStatus.Canceled.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[ActivationStatus.MissingBrowserApplication.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            map[ActivationStatus.InvalidServerConfiguration.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$blackberry$ues$control$model$ActivationStatus = map;
    }
}
