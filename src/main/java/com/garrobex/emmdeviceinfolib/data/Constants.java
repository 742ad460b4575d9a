/*
 * Holds the literal keys, default values and integer codes the library shares for configuration
 * JSON, sign-in settings, stored preferences, notifications and background work. Every field is a
 * static final String, int or long set from a literal, so each is a compile-time constant that
 * Java copies into the classes that use it. A changed value therefore takes effect there only once
 * those classes are recompiled.
 */
package com.garrobex.emmdeviceinfolib.data;

public class Constants {
    public static final String JSON_FILE_EXTENSION = ".json";
    public static final String CONFIG_AUTHORITY_ORGANISATIONS =
            "organizations";
    public static final String CONFIG_DEFAULT_AUTHORITY_URL =
            "https://login.microsoftonline.com";
    public static final String REDIRECT_URI = "redirect_uri";
    public static final String CONFIG_DEVICE_TYPE_KEY = "deviceType";
    public static final String CONFIG_CONFIGURATION_KEY = "configuration";
    public static final String CONFIG_ACTIVATION_TYPE_KEY = "activationType";
    public static final String CONFIG_TYPE_KEY = "type";
    public static final String CLIENT_ID = "client_id";
    public static final String UTF_8_ENCODING = "UTF-8";
    public static final String CONFIG_AUTHORITY_KEY = "authorityUrl";
    public static final String CONFIG_UPLOAD_URL_PATH = "configUploadUrlPath";
    public static final String CONFIG_CLIENT_ID_KEY = "clientId";
    public static final String EMM_INTUNE_SCOPES = "User.Read.All";
    public static final String MSAL_AUTH_CONFIG_FILE_NAME = "msal_app_config";
    public static final String CONFIG_DEVICE_TYPE_VALUE = "android";
    public static final String MSAUTH_URI = "msauth://";
    public static final String AUTH_TOKEN = "authToken";
    /**
     * PREF_MSAL_DEVICE_ID and PREF_NAME_MSAL_DEVICE_ID hold different strings, as do the two
     * client ID constants, so one cannot stand in for the other.
     */
    public static final String PREF_MSAL_DEVICE_ID = "PrefMSALDeviceId";
    public static final String PREF_MSAL_CLIENT_ID = "PrefMSALClientId";
    /**
     * The three request codes here and the values 1001 and 1002 below are all different, so no two
     * of these codes coincide.
     */
    public static final int EMM_NOTIFICATION_BROADCAST_INTENT_REQUEST_CODE_FOR_1_HOUR = 1003;
    public static final int EMM_NOTIFICATION_BROADCAST_INTENT_REQUEST_CODE_FOR_2_HOUR = 1004;
    public static final int EMM_NOTIFICATION_BROADCAST_INTENT_REQUEST_CODE_FOR_4_HOUR = 1005;
    public static final int EMM_NOTIFICATION_ID = 1001;
    public static final int EMM_NOTIFICATION_CONTENT_INTENT_REQUEST_CODE = 1002;
    public static final String EMM_NOTIFICATION_CHANNEL_NAME =
            "EMM UES Intune Notification Channel";
    public static final String EMM_NOTIFICATION_CHANNEL_ID =
            "EMM_UES_INTUNE_NOTIFICATION_CHANNEL_ID";
    public static final String EMM_NOTIFICATION_CONFIG_TASK_TAG =
            "EMM_UES_INTUNE_NOTIFICATION_CONFIG_TASK_TAG";
    public static final String EMM_NOTIFICATION_CONFIG_TASK_NAME =
            "EMM_UES_INTUNE_NOTIFICATION_CONFIG_WORKER";
    public static final String EMM_NOTIFICATION_TASK_TAG =
            "EMM_UES_INTUNE_NOTIFICATION_TASK_TAG";
    public static final String EMM_NOTIFICATION_TASK_NAME =
            "EMM_UES_INTUNE_NOTIFICATION_WORKER";
    /**
     * The retry delay of 30 and the regular interval of 24 are bare numbers, and this class fixes
     * no time unit for them.
     */
    public static final long EMM_NOTIFICATION_TASK_RETRY_DELAY = 30;
    public static final long EMM_NOTIFICATION_TASK_REGULAR_INTERVAL = 24;
    public static final String EMM_NOTIFICATION_SHOW_INTUNE_BANNER_KEY =
            "EMM_SHOW_INTUNE_BANNER";
    public static final String EMM_NOTIFICATION_SNOOZE_TIMER_KEY =
            "EMM_NOTIFICATION_SNOOZE_TIMER";
    public static final String  UES_TENANT_ID = "uesTenantId";
    public static final String EMM_INTUNE_DEVICE_ID = "deviceid";
    public static final String PREF_NAME_MSAL_DEVICE_ID = "PrefNameMSALDeviceId";
    public static final String PREF_NAME_MSAL_CLIENT_ID = "PrefNameMSALClientId";


    /**
     * The snooze lengths 1, 2 and 4 match the hour counts in the names of request codes 1003, 1004
     * and 1005.
     */
    public static final int EMM_NOTIFICATION_SNOOZE_1_HOUR = 1;
    public static final int EMM_NOTIFICATION_SNOOZE_2_HOURS = 2;
    public static final int EMM_NOTIFICATION_SNOOZE_4_HOURS = 4;
}
