/*
 * Defines the string keys for activation data: credential, auth token, device id, client id, eid
 * URL, custom domain and status. It also defines value strings for the outcome. The constructor is
 * private, so the static INSTANCE is the only object of this class.
 */
package com.garrobex.ues.control.contract;

/**
 * Contains keys and values related to activation and other device attributes
 */
public final class ActivationConstants {
    public static final String KEY_ACTIVATE_CREDENTIAL = "activation.credential";
    public static final String KEY_ACTIVATE_AUTH_TOKEN = "auth.token";
    public static final String KEY_ACTIVATE_DEVICE_ID = "device.id";
    public static final String KEY_ACTIVATE_CLIENT_ID = "client.id";
    public static final String KEY_ACTIVATE_EID_URL = "eid.url";
    public static final String KEY_ACTIVATE_CUSTOM_DOMAIN = "custom.domain";
    public static final String KEY_ACTIVATE_STATUS = "activation.status";
    /**
     * Value strings for an activation outcome. The invalid custom domain case has its own string,
     * separate from the general failure one.
     */
    public static final String VALUE_ACTIVATE_STATUS_SUCCESS = "success";
    public static final String VALUE_ACTIVATE_STATUS_FAILURE = "failure";
    public static final String VALUE_ACTIVATE_STATUS_FAILURE_INVALID_CUSTOM_DOMAIN = "invalid.custom.domain";
    public static final ActivationConstants INSTANCE = new ActivationConstants();

    private ActivationConstants() {}
}
