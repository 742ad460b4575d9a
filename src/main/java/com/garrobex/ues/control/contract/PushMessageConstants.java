/*
 * Defines keys for push message fields: service id, payload, package id, cloud type, retry, token
 * and a development environment flag. Unlike the dotted keys in the other constant classes, these
 * are plain camelCase names.
 */
package com.garrobex.ues.control.contract;

/**
 * Contains keys related to push message
 */
public final class PushMessageConstants {
    public static final String KEY_PUSH_MSG_SERVICE_ID  = "serviceId";
    public static final String KEY_PUSH_MSG_PAYLOAD     = "payload";
    public static final String KEY_PUSH_PACKAGE_ID      = "packageId";
    public static final String KEY_PUSH_CLOUD_TYPE      = "type";
    public static final String KEY_PUSH_RETRY           = "retry";
    public static final String KEY_PUSH_TOKEN           = "token";
    public static final String KEY_IS_DEV_ENV           = "isDev";
    public static final PushMessageConstants INSTANCE = new PushMessageConstants();

    private PushMessageConstants() {}
}
