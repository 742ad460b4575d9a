/*
 * Maps ServiceState ordinals to switch case numbers: ordinal 0 maps to case 1, and every other
 * ordinal stays 0, the default branch.
 */
package com.garrobex.big.bigservice.tile;

import com.garrobex.big.bigservice.ServiceState;

// Switch table over ServiceState ordinals
public abstract class TileStateSwitchMap {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] iArr = new int[ServiceState.values().length];
        try {
            iArr[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        $EnumSwitchMapping$0 = iArr;
    }
}
