/*
 * Builds a table from ServiceResult ordinal to switch case label: ordinal 3 gives 1, ordinal 1
 * gives 2, ordinal 2 gives 3, and every other ordinal gives 0.
 */
package com.garrobex.big.bigservice.core;

import com.garrobex.big.bigservice.ServiceResult;

public abstract class ResultSwitchMap {
    public static final int[] $SwitchMap$com$blackberry$big$bigservice$ServiceResult;

    static {
        // Maps enum ordinals to switch case labels.
        int[] map = new int[ServiceResult.values().length];
        try {
            map[3] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[2] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$blackberry$big$bigservice$ServiceResult = map;
    }
}
