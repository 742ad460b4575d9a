package com.garrobex.protect.ui;

import com.garrobex.protect.ui.viewmodel.ViewModelState;

public abstract class ViewModelStateSwitchMap {
    /**
     * Entries sit at fixed ViewModelState ordinal positions, so reordering the enum changes the
     * mapping. The enum needs at least four constants.
     */
    public static final int[] $SwitchMap$com$blackberry$protect$ui$viewmodel$ViewModelState;

    static {
        int[] map = new int[ViewModelState.values().length];
        try {
            ViewModelState state = ViewModelState.NONE;
            map[1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ViewModelState state = ViewModelState.NONE;
            map[2] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ViewModelState state = ViewModelState.NONE;
            map[0] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ViewModelState state = ViewModelState.NONE;
            map[3] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$blackberry$protect$ui$viewmodel$ViewModelState = map;
    }
}
