/*
 * Defines the one key under which the application's enabled services are stored.
 */
package com.garrobex.ues.control.contract;

/**
 * Contains keys related service manager
 */
public final class ServiceManagerConstants {
    public static final String KEY_ENABLED_SERVICES = "app.enabled.services";
    public static final ServiceManagerConstants INSTANCE = new ServiceManagerConstants();

    private ServiceManagerConstants() {}
}
