package com.garrobex.security.threat.internal;

import com.garrobex.security.threat.internal.util.ThreatStatusLog;

public class ThreatApplicationSecurity extends Threat {
    private static final String TAG = "t.TAPS";

    public ThreatApplicationSecurity() {
        super(ThreatType.ApplicationSecurity);
    }

    private native ThreatLevel nAar();

    /**
     * Gets the risk level of the application attestation. May be {@code null}.
     */
    public ThreatLevel getAppAttestationRisk() {
        try {
            return nAar();
        } catch (Throwable t) {
            ThreatStatusLog.logErrorWithThrowable(TAG, t);
            return null;
        }
    }
}
