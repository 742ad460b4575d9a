package com.garrobex.security.threat.internal;

import com.garrobex.security.threat.internal.util.ThreatStatusLog;

/**
 * Wraps native device-software checks. Every public method catches any Throwable and logs it.
 * Restriction checks then report false, risk getters null, the patch date null and the reason code
 * 0.
 */
public class ThreatDeviceSoftware extends Threat {
    private static final String TAG = "t.TDSo";

    public ThreatDeviceSoftware() {
        super(ThreatType.DeviceSoftware);
    }

    private native boolean nDm();
    private native boolean nDmf();
    private native boolean nDo();
    private native boolean nDp();
    private native int nDprr();
    private native String nDpd();
    private native ThreatLevel nDmr();
    private native ThreatLevel nDmfr();
    private native ThreatLevel nDor();
    private native ThreatLevel nDpr();

    /**
     * Gets the risk level associated with the {@link #isDeviceManufacturerRestricted()} method.
     *
     * @return the risk level associated with {@link #isDeviceManufacturerRestricted()}. May be
     * {@code null}.
     */
    public ThreatLevel getDeviceManufacturerRisk() {
        // A native failure gives Java null rather than ThreatLevel.Null. The other risk getters
        // here do the same.
        try {
            return nDmfr();
        } catch (Throwable t) {
            ThreatStatusLog.logErrorWithThrowable(TAG, t);
            return null;
        }
    }

    /**
     * Gets the risk level associated with the {@link #isDeviceModelRestricted()} method.
     *
     * @return the risk level associated with {@link #isDeviceModelRestricted()}. May be
     * {@code null}.
     */
    public ThreatLevel getDeviceModelRisk() {
        try {
            return nDmr();
        } catch (Throwable t) {
            ThreatStatusLog.logErrorWithThrowable(TAG, t);
            return null;
        }
    }

    /**
     * Gets the risk level associated with the {@link #isDeviceOSRestricted()} method.
     *
     * @return the risk level associated with {@link #isDeviceOSRestricted()}. May be
     * {@code null}.
     */
    public ThreatLevel getDeviceOSRisk() {
        try {
            return nDor();
        } catch (Throwable t) {
            ThreatStatusLog.logErrorWithThrowable(TAG, t);
            return null;
        }
    }

    /**
     * Gets the device security patch date. The value will be null if it
     * cannot be obtained.
     *
     * @return the device security patch date string.
     */
    public String getDeviceSecurityPatchDate() {
        try {
            // The string is returned exactly as native supplies it, with no parsing or validation
            // at this layer.
            return nDpd();
        } catch (Throwable t) {
            ThreatStatusLog.logErrorWithThrowable(TAG, t);
            return null;
        }
    }

    /**
     * Gets the reason which show why the {@link #isDeviceSecurityPatchRestricted()} returns true.
     *
     * @return the restriction reason code, or 0 if an error occurs.
     */
    public int getDeviceSecurityPatchRestrictedReason() {
        try {
            // The fallback 0 cannot be told apart from a native result of 0, so read this only
            // after isDeviceSecurityPatchRestricted returns true.
            return nDprr();
        } catch (Throwable t) {
            ThreatStatusLog.logErrorWithThrowable(TAG, t);
            return 0;
        }
    }

    /**
     * Gets the risk level associated with the {@link #isDeviceSecurityPatchRestricted()} method.
     *
     * @return the risk level associated with {@link #isDeviceSecurityPatchRestricted()}. May be
     * {@code null}.
     */
    public ThreatLevel getDeviceSecurityPatchRisk() {
        try {
            return nDpr();
        } catch (Throwable t) {
            ThreatStatusLog.logErrorWithThrowable(TAG, t);
            return null;
        }
    }

    /**
     * Returns true if the device manufacturer is found to be on the restricted list.
     *
     * @return true if the device manufacturer is found to be on the restricted list.
     */
    public boolean isDeviceManufacturerRestricted() {
        // Fails open: an error reports the manufacturer as not restricted.
        try {
            return nDmf();
        } catch (Throwable t) {
            ThreatStatusLog.logErrorWithThrowable(TAG, t);
            return false;
        }
    }

    /**
     * Returns true if the device model is found to be on the restricted list.
     *
     * @return true if the device model is found to be on the restricted list.
     */
    public boolean isDeviceModelRestricted() {
        try {
            // Fails open: an error reports the model as not restricted.
            return nDm();
        } catch (Throwable t) {
            ThreatStatusLog.logErrorWithThrowable(TAG, t);
            return false;
        }
    }

    /**
     * Returns true if the device operating system is found to be on the restricted
     * OS list.
     *
     * @return true if the device operating system is found to be on the restricted
     * OS list.
     */
    public boolean isDeviceOSRestricted() {
        try {
            // An error reports the OS as not restricted.
            return nDo();
        } catch (Throwable t) {
            ThreatStatusLog.logErrorWithThrowable(TAG, t);
            return false;
        }
    }

    /**
     * Returns true if the device security patch is found to be on the restricted list.
     *
     * @return true if the device security patch is found to be on the restricted list.
     */
    public boolean isDeviceSecurityPatchRestricted() {
        try {
            // An error reports the security patch as not restricted.
            return nDp();
        } catch (Throwable t) {
            ThreatStatusLog.logErrorWithThrowable(TAG, t);
            return false;
        }
    }
}
