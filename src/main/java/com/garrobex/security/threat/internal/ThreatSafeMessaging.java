/*
 * A Threat that only passes ThreatType.SafeMessaging to its superclass constructor.
 */
package com.garrobex.security.threat.internal;

public class ThreatSafeMessaging extends Threat{
    public ThreatSafeMessaging() {
        super(ThreatType.SafeMessaging);
    }
}
