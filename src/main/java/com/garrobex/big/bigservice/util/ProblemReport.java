/*
 * Value record of a user problem report: contact email, description, timestamp, version, event
 * properties and an optional last stats snapshot. equals, hashCode and toString cover all six
 * fields; lastStats is the only field the hash treats as nullable.
 */
package com.garrobex.big.bigservice.util;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

import outline.Outlines;

public final class ProblemReport {
    public final String email;
    public final String description;
    public final String timestamp;
    public final String version;
    public final JSONObject eventProperties;
    public final JSONObject lastStats;

    public ProblemReport(String email, String description, String timestamp, String version, JSONObject eventProperties, JSONObject lastStats) {
        this.email = email;
        this.description = description;
        this.timestamp = timestamp;
        this.version = version;
        this.eventProperties = eventProperties;
        this.lastStats = lastStats;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ProblemReport)) {
            return false;
        }
        ProblemReport problemReport = (ProblemReport) obj;
        // Intrinsics.areEqual handles nulls; JSONObject keeps Object identity equality, so the two
        // JSON fields match only when they are the same instances.
        return Intrinsics.areEqual(this.email, problemReport.email) && Intrinsics.areEqual(this.description, problemReport.description) && Intrinsics.areEqual(this.timestamp, problemReport.timestamp) && Intrinsics.areEqual(this.version, problemReport.version) && Intrinsics.areEqual(this.eventProperties, problemReport.eventProperties) && Intrinsics.areEqual(this.lastStats, problemReport.lastStats);
    }

    @Override
    public final int hashCode() {
        // email and eventProperties are dereferenced here, so a null in either throws; the string
        // fields are chained through Outlines.mixHash, each step taking the previous result.
        int iHashCode = (this.eventProperties.hashCode() + Outlines.mixHash(this.version, Outlines.mixHash(this.timestamp, Outlines.mixHash(this.description, this.email.hashCode() * 31, 31), 31), 31)) * 31;
        JSONObject stats = this.lastStats;
        return iHashCode + (stats == null ? 0 : stats.hashCode());
    }

    @Override
    public final String toString() {
        return "ProblemReport(email=" + this.email + ", description=" + this.description + ", timestamp=" + this.timestamp
                + ", version=" + this.version + ", eventProperties=" + this.eventProperties + ", lastStats=" + this.lastStats + ")";
    }
}
