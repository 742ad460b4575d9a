package com.garrobex.security.threat.internal;

import com.solmetro.gt.ndkproxy.util.GTLog;

public class ThreatWiFiSecurity extends Threat {
    private static final String TAG = "t.TWF";

    public ThreatWiFiSecurity() {
        super(ThreatType.WiFiSecurity);
    }

    private native String nSs();

    /**
     * Gets wifi information.
     *
     * @return the SSID of current connected WIFI. If anything wrong or Wi-Fi
     *         information is not available, it will return null
     */
    public String getSsid() {
        try {
            String retval = nSs();
            // An empty SSID is treated as unavailable and returns null.
            if (retval != null && !retval.isEmpty()) {
                return retval;
            }
        } catch (Throwable t) {
            // Logs through GTLog rather than ThreatStatusLog, with TAG joined directly to the
            // method name of the top stack frame.
            GTLog.DBGPRINTF(12,
                    TAG + t.getStackTrace()[0].getMethodName() + " error:" + t);
        }
        return null;
    }
}
