/*
 * Holds the settings values shown for the app and gives them value-based equals, hashCode and
 * toString over all four fields.
 */
package com.garrobex.protect.ui.viewmodel;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class AppSettings {
    public final boolean debuggingLogEnabled;
    public final String tenantId;
    public final String activationDate;
    public final String appVersion;

    public AppSettings(boolean debuggingLogEnabled, String tenantId, String activationDate) {
        this.debuggingLogEnabled = debuggingLogEnabled;
        this.tenantId = tenantId;
        this.activationDate = activationDate;
        // The version is a fixed value rather than a parameter, yet it still takes part in equals,
        // hashCode and toString.
        this.appVersion = "2.21.0.4259";
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AppSettings)) {
            return false;
        }
        AppSettings appSettings = (AppSettings) obj;
        // Intrinsics.areEqual compares with null handling, so two instances with null tenant ids
        // still count as equal.
        return this.debuggingLogEnabled == appSettings.debuggingLogEnabled && Intrinsics.areEqual(this.tenantId, appSettings.tenantId) && Intrinsics.areEqual(this.activationDate, appSettings.activationDate) && Intrinsics.areEqual(this.appVersion, appSettings.appVersion);
    }

    @Override
    public final int hashCode() {
        // The hash folds fields with factor 31 as ((flag*31 + tenant)*31 + date)*31 + version; a
        // null tenant or date adds 0.
        return this.appVersion.hashCode() + ((Boolean.hashCode(this.debuggingLogEnabled) * 31 + Objects.hashCode(this.tenantId)) * 31 + Objects.hashCode(this.activationDate)) * 31;
    }

    @Override
    public final String toString() {
        // The text starts with "Settings(", not the class name.
        return "Settings(debuggingLogEnabled=" + this.debuggingLogEnabled + ", tenantId=" + this.tenantId + ", activationDate=" + this.activationDate + ", appVersion=" + this.appVersion + ')';
    }
}
