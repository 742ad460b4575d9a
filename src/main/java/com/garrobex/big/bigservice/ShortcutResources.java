/*
 * Exposes XML resource IDs for the settings screens and widget info as static fields.
 */
package com.garrobex.big.bigservice;

public abstract class ShortcutResources {
    public static int big_app_settings = R.xml.big_app_settings;
    public static int big_developer_settings = R.xml.big_developer_settings;
    public static int big_widget_info = R.xml.big_widget_info;
}
