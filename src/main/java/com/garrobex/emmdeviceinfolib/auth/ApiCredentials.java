/*
 * Holds the auth token and tenant id in static fields shared by the whole process, with a
 * singleton INSTANCE for access. The getters throw IllegalStateException until a value is set, and
 * the setters write the statics. EMMApiCommand.setHeaders and SendEMMConfigApi read the fields
 * directly.
 */
package com.garrobex.emmdeviceinfolib.auth;

public final class ApiCredentials {
    public static final ApiCredentials INSTANCE;
    public static String authToken;
    public static String uesTenantId;

    private ApiCredentials() {
    }

    /**
     * Throws until setAuthToken has stored a non-null value.
     */
    public final String getAuthToken() {
        String token = authToken;
        if (token == null) {
            throw new IllegalStateException("lateinit property authToken has not been initialized");
        }

        return token;
    }

    public final void setAuthToken(String token) {
        authToken = token;
    }

    public final String getUesTenantId() {
        String tenantId = uesTenantId;
        if (tenantId == null) {
            throw new IllegalStateException("lateinit property uesTenantId has not been initialized");
        }

        return tenantId;
    }

    public final void setUesTenantId(String tenantId) {
        uesTenantId = tenantId;
    }

    static {
        INSTANCE = new ApiCredentials();
    }
}
