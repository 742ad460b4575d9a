package com.garrobex.security.threat.internal;

import com.garrobex.security.threat.internal.util.ThreatStatusLog;

import java.util.Arrays;
import java.util.List;

public class ThreatAppSideload extends Threat {
    private static final String TAG = "t.TAS";

    public ThreatAppSideload() {
        super(ThreatType.AppSideload);
    }

    private native String[] nSa();

    /**
     * Gets the package names of the applications installed from outside an allowed store.
     *
     * @return the package names, or null if anything goes wrong.
     */
    public List<String> getSideloadedApps() {
        try {
            return Arrays.asList(nSa());
        } catch (Throwable t) {
            ThreatStatusLog.logErrorWithThrowable(TAG, t);
            return null;
        }
    }
}
