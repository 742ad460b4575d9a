/*
 * Defines string keys for the application's entitlement id and version, supported services,
 * container directory and secure storage key. Outside code reaches them only as constants or
 * through the single INSTANCE.
 */
package com.garrobex.ues.control.contract;

/**
 * Contains keys related to application entitlement and other details
 */
public final class ApplicationConstants {
    public static final String KEY_APP_ENTITLEMENT_ID = "entitlement.id";
    public static final String KEY_APP_ENTITLEMENT_VERSION = "entitlement.version";
    public static final String KEY_APP_SUPPORTED_SERVICES = "app.supported.services";
    public static final String KEY_APP_CONTAINER_DIR = "app.container.dir";
    public static final String KEY_APP_SECURE_STORAGE_KEY = "app.secure.storage.key";
    public static final ApplicationConstants INSTANCE = new ApplicationConstants();

    private ApplicationConstants() {}
}
