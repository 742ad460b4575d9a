/*
 * Private string constants equal to the values of three ThreatStatusType entries.
 */
package com.garrobex.ues.mtd.pillar.model;

public final class ThreatStatusTypeKt {
    private static final String UNKNOWN_TYPE = "UnknownType";
    private static final String ALL_THREAT_TYPE = "AllThreatType";
    private static final String MALICIOUS_MESSAGE_TYPE = "MaliciousMessageType";
}
