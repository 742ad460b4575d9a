/*
 * Carries the debug-log flag as a value object, equal and hashed by that flag alone.
 */
package com.garrobex.protect.ui.viewmodel;

public final class LoggingSettings {
    public final boolean debuggingLogEnabled;

    public LoggingSettings(boolean debuggingLogEnabled) {
        this.debuggingLogEnabled = debuggingLogEnabled;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LoggingSettings)) {
            return false;
        }
        return this.debuggingLogEnabled == ((LoggingSettings) obj).debuggingLogEnabled;
    }

    @Override
    public final int hashCode() {
        // Follows Boolean.hashCode, so true hashes to 1231 and false to 1237.
        return Boolean.hashCode(this.debuggingLogEnabled);
    }

    @Override
    public final String toString() {
        // The text starts with "Settings(", the same label AppSettings uses.
        return "Settings(debuggingLogEnabled=" + this.debuggingLogEnabled + ')';
    }
}
