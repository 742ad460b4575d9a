package com.garrobex.security.threat.internal;

/**
 * Builds the Threat subclass that wraps the native checks of a threat type.
 */
final class ThreatCreator {
    private ThreatCreator() {
    }

    static Threat createThreatObject(ThreatType threatType) {
        switch (threatType) {
            case AppMalware:
                return new ThreatAppMalware();
            case AppSideload:
                return new ThreatAppSideload();
            case DeviceSecurity:
                return new ThreatDeviceSecurity();
            case DeviceSoftware:
                return new ThreatDeviceSoftware();
            case SafeMessaging:
                return new ThreatSafeMessaging();
            case ApplicationSecurity:
                return new ThreatApplicationSecurity();
            case NetworkSecurity:
                return new ThreatNetworkSecurity();
            case WiFiSecurity:
                return new ThreatWiFiSecurity();
            default:
                return new Threat(threatType);
        }
    }
}
