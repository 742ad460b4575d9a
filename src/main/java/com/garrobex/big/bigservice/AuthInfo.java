/*
 * Immutable value grouping an access token, user, tenant and endpoint identifiers, a service URL
 * and a machine identifier. userId, tenantId, endpointId and machineId must be non-null, while
 * accessToken and serviceUrl may be null. equals and hashCode use all six fields. toString prints
 * the identifiers except machineId and shows only whether a token is present.
 */
package com.garrobex.big.bigservice;

public final class AuthInfo {
    public final String accessToken;
    public final String userId;
    public final String tenantId;
    public final String endpointId;
    public final String serviceUrl;
    public final String machineId;
    public AuthInfo(String accessToken, String userId, String tenantId, String endpointId, String serviceUrl, String machineId) {
        // Each check throws as soon as its argument is null, before any field is set.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(userId, "userId");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(tenantId, "tenantId");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(endpointId, "endpointId");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(machineId, "machineId");
        this.accessToken = accessToken;
        this.userId = userId;
        this.tenantId = tenantId;
        this.endpointId = endpointId;
        this.serviceUrl = serviceUrl;
        this.machineId = machineId;
    }
    @Override
    public final boolean equals(Object other) {
        // A null or non-AuthInfo argument falls through to false.
        if (other instanceof AuthInfo) {
            if (this == other) {
                return true;
            }
            AuthInfo that = (AuthInfo) other;
            // areEqual treats two nulls as equal, and null against a value as unequal.
            if (!kotlin.jvm.internal.Intrinsics.areEqual(this.accessToken, that.accessToken))
                return false;
            if (!kotlin.jvm.internal.Intrinsics.areEqual(this.userId, that.userId))
                return false;
            if (!kotlin.jvm.internal.Intrinsics.areEqual(this.tenantId, that.tenantId))
                return false;
            if (!kotlin.jvm.internal.Intrinsics.areEqual(this.endpointId, that.endpointId))
                return false;
            return kotlin.jvm.internal.Intrinsics.areEqual(this.serviceUrl, that.serviceUrl) && kotlin.jvm.internal.Intrinsics.areEqual(this.machineId, that.machineId);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Covers the same six fields as equals, so equal objects hash alike.
        return java.util.Objects.hash(this.accessToken, this.userId, this.tenantId, this.endpointId, this.serviceUrl, this.machineId);
    }

    @Override
    public final String toString() {
        // Example: a null or empty token prints false and "abc" prints true; the token text never
        // appears.
        boolean hasToken = this.accessToken != null && this.accessToken.length() > 0;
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
        return sb.append(this.serviceUrl).append("')").toString();
    }
}
