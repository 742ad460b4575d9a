package com.garrobex.security.threat.internal;

import com.garrobex.security.threat.internal.util.ThreatStatusLog;

/**
 * One threat entry reported by native. The subclasses add the checks of their type; every public
 * method catches any Throwable, logs it under TAG and returns a fallback.
 */
public class Threat {
    private static final String TAG = "t.T";
    private final ThreatType threatType;

    protected Threat(ThreatType threatType) {
        this.threatType = threatType;
    }

    private native boolean nE(int nativeIndex);
    private native ThreatLevel nR(int nativeIndex);
    private native long nT(int nativeIndex);

    public ThreatType getThreatType() {
        return threatType;
    }

    /**
     * Returns true if the policy enables this threat type. An error reports it as disabled.
     */
    public boolean isEnabled() {
        try {
            return nE(threatType.nativeIndex);
        } catch (Throwable t) {
            ThreatStatusLog.logErrorWithThrowable(TAG, t);
            return false;
        }
    }

    /**
     * Gets the risk level of this threat type. May be {@code null}.
     */
    public ThreatLevel getRiskLevel() {
        try {
            return nR(threatType.nativeIndex);
        } catch (Throwable t) {
            ThreatStatusLog.logErrorWithThrowable(TAG, t);
            return null;
        }
    }

    /**
     * Gets the time in milliseconds when this threat type was last evaluated, 0 if unknown.
     */
    public long getEvaluatedTime() {
        try {
            return nT(threatType.nativeIndex);
        } catch (Throwable t) {
            ThreatStatusLog.logErrorWithThrowable(TAG, t);
            return 0;
        }
    }
}
