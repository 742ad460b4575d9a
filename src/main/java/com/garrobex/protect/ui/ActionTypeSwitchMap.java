/*
 * Builds, once in the static initializer, a table from ActionType position to a case number.
 */
package com.garrobex.protect.ui;

import com.garrobex.protect.ui.viewmodel.ActionType;

public abstract class ActionTypeSwitchMap {
    public static final int[] $SwitchMap$com$blackberry$protect$ui$viewmodel$ActionType;

    static {
        // Sized by the ActionType constant count; positions 1, 2, 4, 3 and 0 get 1 to 5 in turn,
        // so the enum needs at least five constants, and any further positions stay 0.
        int[] map = new int[ActionType.values().length];
        try {
            ActionType type = ActionType.NONE;
            map[1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ActionType type = ActionType.NONE;
            map[2] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ActionType type = ActionType.NONE;
            map[4] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ActionType type = ActionType.NONE;
            map[3] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            ActionType type = ActionType.NONE;
            map[0] = 5;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$blackberry$protect$ui$viewmodel$ActionType = map;
    }
}
