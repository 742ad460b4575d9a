/*
 * Immutable record of one blocked connection; its constructor rejects null for every object
 * argument. destinationAddress and destinationKey derive display and grouping strings from the
 * fields. equals, hashCode and toString cover all thirteen fields, including the nested
 * matchingEvents list, so two records are equal only when every field matches.
 */
package com.garrobex.big.bigservice.notifications;

import java.util.List;

public final class BlockedData {
    public final String coId;
    public final String destDomain;
    public final String destIp;
    public final int destPort;
    public final String id;
    /**
     * Other records grouped with this one. equals compares them by List equality, which recurses
     * into their fields.
     */
    public final List<BlockedData> matchingEvents;
    public final String msg;
    public final String name;
    public final int protocol;
    public final String srcIp;
    public final int srcPort;
    public final long timestamp;
    public final BlockType type;

    public BlockedData(BlockType type, String id, long timestamp, int protocol, String destDomain, String destIp, int destPort, String srcIp, int srcPort, String name, String msg, String coId, List<BlockedData> matchingEvents) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(type, "type");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(id, "id");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(destDomain, "destDomain");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(destIp, "destIp");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(srcIp, "srcIp");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(name, "name");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(msg, "msg");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(coId, "coId");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(matchingEvents, "matchingEvents");
        this.type = type;
        this.id = id;
        this.timestamp = timestamp;
        this.protocol = protocol;
        this.destDomain = destDomain;
        this.destIp = destIp;
        this.destPort = destPort;
        this.srcIp = srcIp;
        this.srcPort = srcPort;
        this.name = name;
        this.msg = msg;
        this.coId = coId;
        this.matchingEvents = matchingEvents;
    }

    public final String destinationAddress() {
        if (this.destIp.length() <= 0 || this.destPort == -1) {
            return this.destIp;
        }
        return this.destIp + ':' + this.destPort;
    }

    public final String destinationKey() {
        String str = this.destDomain + '|' + this.destIp;
        if (this.coId.length() > 0) {
            if (!kotlin.jvm.internal.Intrinsics.areEqual(this.coId, "global") && !kotlin.jvm.internal.Intrinsics.areEqual(this.coId, "default")) {
                return this.coId;
            }
            if (str.length() > 0) {
                return this.coId + '|' + str;
            }
        }
        return this.name + '|' + str;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof BlockedData)) {
            return false;
        }
        BlockedData blockedData = (BlockedData) obj;
        if (this.type != blockedData.type || !kotlin.jvm.internal.Intrinsics.areEqual(this.id, blockedData.id) || this.timestamp != blockedData.timestamp || this.protocol != blockedData.protocol || !kotlin.jvm.internal.Intrinsics.areEqual(this.destDomain, blockedData.destDomain) || !kotlin.jvm.internal.Intrinsics.areEqual(this.destIp, blockedData.destIp) || this.destPort != blockedData.destPort || !kotlin.jvm.internal.Intrinsics.areEqual(this.srcIp, blockedData.srcIp) || this.srcPort != blockedData.srcPort || !kotlin.jvm.internal.Intrinsics.areEqual(this.name, blockedData.name) || !kotlin.jvm.internal.Intrinsics.areEqual(this.msg, blockedData.msg) || !kotlin.jvm.internal.Intrinsics.areEqual(this.coId, blockedData.coId) || !kotlin.jvm.internal.Intrinsics.areEqual(this.matchingEvents, blockedData.matchingEvents)) {
            return false;
        }
        return true;
    }

    /**
     * Hashes the same fields that equals compares, so equal records always get the same hash.
     */
    public final int hashCode() {
        return java.util.Objects.hash(this.type, this.id, this.timestamp, this.protocol, this.destDomain, this.destIp, this.destPort, this.srcIp, this.srcPort, this.name, this.msg, this.coId, this.matchingEvents);
    }

    public final String toString() {
        return "BlockedData(type=" + this.type + ", id=" + this.id + ", timestamp=" + this.timestamp + ", protocol=" + this.protocol + ", destDomain=" + this.destDomain + ", destIp=" + this.destIp + ", destPort=" + this.destPort + ", srcIp=" + this.srcIp + ", srcPort=" + this.srcPort + ", name=" + this.name + ", msg=" + this.msg + ", coId=" + this.coId + ", matchingEvents=" + this.matchingEvents + ")";
    }
}
