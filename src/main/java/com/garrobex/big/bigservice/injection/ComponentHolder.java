/*
 * Holds the DaggerComponents instance for the whole process, read through a synchronized getter;
 * it stays null until something assigns the field.
 */
package com.garrobex.big.bigservice.injection;

import com.garrobex.big.bigservice.DaggerComponents;

public final class ComponentHolder {
    public static final ComponentHolder INSTANCE = new ComponentHolder();
    public static volatile DaggerComponents components;

    public static synchronized DaggerComponents getComponents() {
        return components;
    }
}
