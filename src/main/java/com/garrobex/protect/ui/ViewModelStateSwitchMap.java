package com.garrobex.protect.ui;

import com.garrobex.protect.ui.viewmodel.ActivationState;

public abstract class ViewModelStateSwitchMap {
    /**
     * Entries sit at fixed ActivationState ordinal positions, so reordering the enum changes the
     * mapping. The enum needs at least four constants.
     */
    public static final int[] $SwitchMap$com$blackberry$protect$ui$viewmodel$ViewModelState;

    static {
        int[] map = new int[ActivationState.values().length];
        try {
            ActivationState state = ActivationState.NONE;
            map[1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ActivationState state = ActivationState.NONE;
            map[2] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ActivationState state = ActivationState.NONE;
            map[0] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ActivationState state = ActivationState.NONE;
            map[3] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$blackberry$protect$ui$viewmodel$ViewModelState = map;
    }
}
