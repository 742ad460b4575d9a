/*
 * Maps TunnelStatus ordinals to switch case numbers: ordinal 2 to case 1, ordinal 1 to case 2, and
 * all others stay 0, meaning the default branch.
 */
package com.garrobex.big.bigservice.tunnel;

import com.garrobex.big.bigservice.TunnelStatus;

// Switch table over TunnelStatus ordinals
public abstract class TunnelStateSwitchMap {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] iArr = new int[TunnelStatus.values().length];
        try {
            iArr[2] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[1] = 2;
        } catch (NoSuchFieldError e) {
        }
        $EnumSwitchMapping$0 = iArr;
    }
}
