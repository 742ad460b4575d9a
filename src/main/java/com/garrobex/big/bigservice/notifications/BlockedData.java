package com.garrobex.big.bigservice.notifications;

import java.util.List;

/**
 * Value type whose equals and hashCode cover every field, so two events differing only in
 * timestamp are distinct.
 */
public final class BlockedData {
    public final String coId;
    public final String destDomain;
    public final String destIp;
    public final int destPort;
    public final String id;
    public final List<String> matchingEvents;
    public final String msg;
    public final String name;
    public final int protocol;
    public final String srcIp;
    public final int srcPort;
    public final long timestamp;
    public final BlockType type;

    /**
     * Every reference argument must be non-null; empty strings are allowed.
     */
    public BlockedData(BlockType type, String id, long timestamp, int protocol, String destDomain, String destIp, int destPort, String srcIp, int srcPort, String name, String msg, String coId, List<String> matchingEvents) {
        r9.a_2.j(type, "type");
        r9.a_2.j(id, "id");
        r9.a_2.j(destDomain, "destDomain");
        r9.a_2.j(destIp, "destIp");
        r9.a_2.j(srcIp, "srcIp");
        r9.a_2.j(name, "name");
        r9.a_2.j(msg, "msg");
        r9.a_2.j(coId, "coId");
        r9.a_2.j(matchingEvents, "matchingEvents");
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

    /**
     * Key used to mute destinations. str always holds at least the '|' separator, so it is never
     * empty.
     */
    public final String destinationKey() {
        String str = this.destDomain + '|' + this.destIp;
        if (this.coId.length() > 0) {
            // Any other non-empty coId is the whole key, e.g. "abc" gives "abc"; "global" with
            // domain "a.com" and empty IP gives "global|a.com|".
            if (!r9.a_2.c(this.coId, "global") && !r9.a_2.c(this.coId, "default")) {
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
        if (this.type != blockedData.type || !r9.a_2.c(this.id, blockedData.id) || this.timestamp != blockedData.timestamp || this.protocol != blockedData.protocol || !r9.a_2.c(this.destDomain, blockedData.destDomain) || !r9.a_2.c(this.destIp, blockedData.destIp) || this.destPort != blockedData.destPort || !r9.a_2.c(this.srcIp, blockedData.srcIp) || this.srcPort != blockedData.srcPort || !r9.a_2.c(this.name, blockedData.name) || !r9.a_2.c(this.msg, blockedData.msg) || !r9.a_2.c(this.coId, blockedData.coId) || !r9.a_2.c(this.matchingEvents, blockedData.matchingEvents)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Combines every field in declaration order with factor 31, matching the fields compared
        // in equals.
        return this.matchingEvents.hashCode() + a0.i_2.d(this.coId, a0.i_2.d(this.msg, a0.i_2.d(this.name, (Integer.hashCode(this.srcPort) + a0.i_2.d(this.srcIp, (Integer.hashCode(this.destPort) + a0.i_2.d(this.destIp, a0.i_2.d(this.destDomain, (Integer.hashCode(this.protocol) + ((Long.hashCode(this.timestamp) + a0.i_2.d(this.id, this.type.hashCode() * 31, 31)) * 31)) * 31, 31), 31)) * 31, 31)) * 31, 31), 31), 31);
    }

    public final String toString() {
        return "BlockedData(type=" + this.type + ", id=" + this.id + ", timestamp=" + this.timestamp + ", protocol=" + this.protocol + ", destDomain=" + this.destDomain + ", destIp=" + this.destIp + ", destPort=" + this.destPort + ", srcIp=" + this.srcIp + ", srcPort=" + this.srcPort + ", name=" + this.name + ", msg=" + this.msg + ", coId=" + this.coId + ", matchingEvents=" + this.matchingEvents + ")";
    }
}
