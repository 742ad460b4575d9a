package com.garrobex.security.threat.internal;

import com.garrobex.security.threat.internal.util.ThreatStatusLog;

import java.util.Locale;

/**
 * Each getter logs native errors and returns null instead of throwing.
 */
public class ThreatNetworkSecurity extends Threat {
    /**
     * NetworkType contains the definitions for the network types recognised by the service
     * (see {@link #getNetworkType()}).
     *
     */
    public enum NetworkType {
        /**
         * Not connected to any network.
         */
        NONE,

        /**
         * The device is on a mobile cellular network.
         */
        MOBILE,

        /**
         * The device is on a WiFi network.
         */
        WIFI,

        /**
         * The device is on a BlueTooth network.
         */
        BLUETOOTH,

        /**
         * The device is on an Ethernet network.
         */
        ETHERNET,

        /**
         * The device is on a VPN network.
         */
        VPN
    }


    private static final String TAG = "t.TNS";

    public ThreatNetworkSecurity() {
        super(ThreatType.NetworkSecurity);
    }

    private native String nNd();
    private native String nNt();

    /**
     * Gets the network detail.
     *
     * @return the network detail string.  If null is returned, the network cannot be determined.
     */
    public String getNetworkDetail() {
        try {
            // An empty string is treated like null, so callers see null for both.
            String retval = nNd();
            if (retval != null && !retval.isEmpty()) {
                return retval;
            }
        } catch (Throwable t) {
            ThreatStatusLog.logErrorWithThrowable(TAG, t);
        }
        return null;
    }

    /**
     * Gets the network type.
     *
     * @return the network type.  If null is returned, the network type cannot be determined.
     */
    public NetworkType getNetworkType() {
        try {
            final String networkType = nNt();
            if (networkType != null && !networkType.isEmpty()) {
                // Native names are matched by upper-casing, so "wifi" becomes WIFI. A name with no
                // matching constant makes valueOf throw, which is logged and yields null.
                return NetworkType.valueOf(networkType.toUpperCase(Locale.ROOT));
            }
        } catch (Throwable t) {
            ThreatStatusLog.logErrorWithThrowable(TAG, t);
        }
        return null;
    }
}
