package com.garrobex.security.threat.internal;

/**
 * nativeIndex skips 6, 7 and 9, so it differs from ordinal() from ApplicationSecurity onward. Code
 * talking to native must use nativeIndex.
 */
public enum ThreatType {
    /**
     * Applications Malware Threat
     */
    AppMalware          (0),
    /**
     * Application Sideload Threat
     */
    AppSideload         (1),
    /**
     * Device Security Threat
     */
    DeviceSecurity          (2),
    /**
     * Device Software Threat
     */
    DeviceSoftware          (3),
    /**
     * Safe Browsing Threat
     */
    SafeBrowsing        (4),
    /**
     * Safe Messaging Threat
     */
    SafeMessaging       (5),
    /**
     * Application Security Threat
     */
    ApplicationSecurity (8),
    /**
     * Network Security Threat
     */
    NetworkSecurity     (10),
    /**
     * WiFi Security Threat
     */
    WiFiSecurity        (11),
    /**
     * Device Offline Threat
     */
    DeviceOffline       (12),
    DLP                 (13);


    /**
     * Index identifying this threat type in native code.
     */
    public final int nativeIndex;

    ThreatType(int i) {
        nativeIndex = i;
    }
}
