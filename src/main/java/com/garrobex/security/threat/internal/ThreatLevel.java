/*
 * Five threat levels, declared from Critical down to Low, then Null.
 */
package com.garrobex.security.threat.internal;

public enum ThreatLevel {
    Critical,
    High,
    Medium,
    Low,
    Null,
}
