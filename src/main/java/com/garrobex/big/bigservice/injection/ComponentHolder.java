package com.garrobex.big.bigservice.injection;

import androidx.appcompat.widget.y_2;

public final class ComponentHolder {
    public static final ComponentHolder INSTANCE = new ComponentHolder();
    /**
     * Volatile and null until set; callers must handle null.
     */
    public static volatile y_2 components;

    public final synchronized y_2 getComponents() {
        return components;
    }
}
