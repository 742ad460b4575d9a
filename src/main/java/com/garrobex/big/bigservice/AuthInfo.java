package com.garrobex.big.bigservice;

import app.dispatch.DebugLog;

public final class AuthInfo {
    public final String accessToken;
    public final String userId;
    public final String tenantId;
    public final String endpointId;
    public final String serviceUrl;
    public final String machineId;
    public AuthInfo(String accessToken, String userId, String tenantId, String endpointId, String serviceUrl, String machineId) {
        // Only these four arguments go through this check; accessToken and serviceUrl do not.
        r9.a_2.j(userId, "userId");
        r9.a_2.j(tenantId, "tenantId");
        r9.a_2.j(endpointId, "endpointId");
        r9.a_2.j(machineId, "machineId");
        this.accessToken = accessToken;
        this.userId = userId;
        this.tenantId = tenantId;
        this.endpointId = endpointId;
        this.serviceUrl = serviceUrl;
        this.machineId = machineId;
    }
    @Override
    public final boolean equals(Object other) {
        // The instanceof test comes first, so null gives false.
        if (other instanceof AuthInfo) {
            if (this == other) {
                return true;
            }
            AuthInfo that = (AuthInfo) other;
            if (!r9.a_2.c(this.accessToken, that.accessToken))
                return false;
            if (!r9.a_2.c(this.userId, that.userId))
                return false;
            if (!r9.a_2.c(this.tenantId, that.tenantId))
                return false;
            if (!r9.a_2.c(this.endpointId, that.endpointId))
                return false;
            return r9.a_2.c(this.serviceUrl, that.serviceUrl) && r9.a_2.c(this.machineId, that.machineId);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Combines all six fields that equals compares, so equal objects hash alike.
        return this.machineId.hashCode() + DebugLog.combineHash(this.serviceUrl, DebugLog.combineHash(this.endpointId, DebugLog.combineHash(this.tenantId, DebugLog.combineHash(this.userId, (this.accessToken.hashCode() * 31), 31), 31), 31), 31);
    }

    @Override
    public final String toString() {
        // Prints only whether accessToken is non-empty, never its value. machineId is left out.
        boolean hasToken = this.accessToken.length() > 0;
        StringBuilder sb = new StringBuilder();
        sb.append("AuthInfo(accessToken.IsNotEmpty='");
        sb.append(hasToken);
        sb.append("', userId='");
        sb.append(this.userId);
        sb.append("', tenantId='");
        sb.append(this.tenantId);
        sb.append("', endpointId='");
        sb.append(this.endpointId);
        sb.append("', serviceUrl='");
        return DebugLog.appendAndBuild(sb, this.serviceUrl, "')");
    }
}
