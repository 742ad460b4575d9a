package com.garrobex.security.threat.internal;

import com.garrobex.security.threat.internal.util.ThreatStatusLog;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Wraps native device-security checks. Every public method catches any Throwable, logs it under
 * TAG and returns a fallback, so callers never see a native failure. The fallback differs per
 * method and is noted at each call.
 */
public final class ThreatDeviceSecurity extends Threat {
    private static final String TAG = "t.TDS";
    public ThreatDeviceSecurity() {
        super(ThreatType.DeviceSecurity);
    }

    /**
     * Native entry points. Each is called only through a public wrapper below that catches its
     * errors.
     */
    private native boolean nCd();
    private native boolean nDa();
    private native boolean nDe();
    private native boolean nDu();
    private native boolean nKa();
    private native boolean nRe();
    private native boolean nLe();
    private native ThreatLevel nCdr();
    private native ThreatLevel nDar();
    private native ThreatLevel nDer();
    private native ThreatLevel nDur();
    private native List<Integer> nGfda();
    private native ThreatLevel nKar();
    private native ThreatLevel nLer();
    private native ThreatLevel nRer();
    private native ThreatLevel nVer();
    private native int nVe();

    /**
     * Gets the risk level associated with the {@link #isDeviceCompromised()} method.
     *
     * @return the risk level associated with {@link #isDeviceCompromised()}. May be {@code null}.
     */
    public ThreatLevel getCompromisedDeviceRisk() {
        // A native failure gives Java null, not ThreatLevel.Null, so callers must handle both. The
        // other risk getters here behave the same way.
        try {
            return nCdr();
        } catch (Throwable t) {
            ThreatStatusLog.logErrorWithThrowable(TAG, t);
            return null;
        }
    }

    /**
     * Gets the risk level associated with the {@link #isDeveloperModeEnabled()} method.
     *
     * @return the risk level associated with {@link #isDeveloperModeEnabled()}. May be {@code null}.
     */
    public ThreatLevel getDeveloperModeRisk() {
        try {
            return nDer();
        } catch (Throwable t) {
            ThreatStatusLog.logErrorWithThrowable(TAG, t);
            return null;
        }
    }

    /**
     * Gets the risk level associated with the {@link #isDeviceAttestationFailed()} method.
     *
     * @return the risk level associated with {@link #isDeviceAttestationFailed()}. May be {@code null}.
     */
    public ThreatLevel getDeviceAttestationRisk() {
        try {
            return nDar();
        } catch (Throwable t) {
            ThreatStatusLog.logErrorWithThrowable(TAG, t);
            return null;
        }
    }

    /**
     * Gets the risk level associated with the {@link #isDiskUnencrypted()} method.
     *
     * @return the risk level associated with {@link #isDiskUnencrypted()}. May be {@code null}.
     */
    public ThreatLevel getDiskUnencryptedRisk() {
        try {
            return nDur();
        } catch (Throwable t) {
            ThreatStatusLog.logErrorWithThrowable(TAG, t);
            return null;
        }
    }

    /**
     * Gets the set of {@link DeviceAttestationFailureType}, which are used to indicate there is
     * at least one failure type. When the returned Set is empty, no attestation failure happens.
     *
     * @return the set of {@link DeviceAttestationFailureType}. If an error occurs, returns the
     * types collected so far.
     */
    public Set<DeviceAttestationFailureType> getFailedDeviceAttestationTypes() {
        // Created before the native call, so a failure partway through still returns the entries
        // already added.
        Set<DeviceAttestationFailureType> types = new HashSet<DeviceAttestationFailureType>();
        try {
            // A null list from native throws here and is caught, giving an empty set, which reads
            // the same as no attestation failure.
            for (Integer type : nGfda()) {
                // Codes that map to null are dropped, and repeated codes collapse to one entry in
                // the set.
                DeviceAttestationFailureType failureType =
                        DeviceAttestationFailureType.valueOf(type);
                if (failureType != null) {
                    types.add(failureType);
                }
            }
        } catch (Throwable t) {
            ThreatStatusLog.logErrorWithThrowable(TAG, t);
        }
        return types;
    }

    /**
     * Gets the risk level associated with the {@link #isKnoxAttestationFailed()} method.
     *
     * @return the risk level associated with {@link #isKnoxAttestationFailed()}. May be {@code null}.
     */
    public ThreatLevel getKnoxAttestationRisk() {
        try {
            return nKar();
        } catch (Throwable t) {
            ThreatStatusLog.logErrorWithThrowable(TAG, t);
            return null;
        }
    }

    /**
     * Gets the risk level associated with the Play Protect status.
     *
     * @return the risk level associated with the Play Protect status. May be {@code null}.
     */
    public ThreatLevel getPlayProtectRisk() {
        try {
            return nVer();
        } catch (Throwable t) {
            ThreatStatusLog.logErrorWithThrowable(TAG, t);
            return null;
        }
    }

    /**
     * Gets the Play Protect status on the device.
     *
     * @return the Play Protect status. May be {@code PlayProtectStatus.UNDEFINED}.
     */
    public PlayProtectStatus getPlayProtectStatus()
    {
        try {
            // A thrown error falls back to UNDEFINED rather than null.
            return PlayProtectStatus.fromInteger(nVe());
        }
        catch (Throwable t) {
            ThreatStatusLog.logErrorWithThrowable(TAG, t);
            return PlayProtectStatus.UNDEFINED;
        }
    }

    /**
     * Gets the risk level associated with the {@link #isRunningOnEmulator()} method.
     *
     * @return the risk level associated with {@link #isRunningOnEmulator()}. May be {@code null}.
     */
    public ThreatLevel getRunningOnEmulatorRisk() {
        try {
            return nRer();
        } catch (Throwable t) {
            ThreatStatusLog.logErrorWithThrowable(TAG, t);
            return null;
        }
    }

    /**
     * Gets the risk level associated with the {@link #isScreenLockDisabled()} method.
     *
     * @return the risk level associated with {@link #isScreenLockDisabled()}. May be {@code null}.
     */
    public ThreatLevel getScreenLockRisk() {
        try {
            return nLer();
        } catch (Throwable t) {
            ThreatStatusLog.logErrorWithThrowable(TAG, t);
            return null;
        }
    }

    /**
     * Returns false if the developer mode has been found to be disabled.
     *
     * @return false if the developer mode has been found to be disabled.
     */
    public boolean isDeveloperModeEnabled() {
        try {
            // Fails open: an error reports developer mode as disabled.
            return nDe();
        } catch (Throwable t) {
            ThreatStatusLog.logErrorWithThrowable(TAG, t);
            return false;
        }
    }

    /**
     * Returns true if the device has been found not to be in a trusted state by device attestation.
     * Also returns true if the check itself fails.
     *
     * @return true if the device attestation has failed.
     */
    public boolean isDeviceAttestationFailed() {
        // Fails closed: an error counts as a failed attestation, unlike most checks here, which
        // fall back to false.
        try {
            return nDa();
        } catch (Throwable t) {
            ThreatStatusLog.logErrorWithThrowable(TAG, t);
            return true;
        }
    }
    /**
     * Returns true if the Compromised Device Threat has a configured status which exceeds threshold.
     *
     * @return true if the Compromised Device Threat has a configured status which exceeds
     * threshold.
     */
    public boolean isDeviceCompromised() {
        try {
            // An error reports the device as not compromised.
            return nCd();
        } catch (Throwable t) {
            ThreatStatusLog.logErrorWithThrowable(TAG, t);
            return false;
        }
    }

    /**
     * Returns true if the internal device disk is configured as non-encrypted.
     *
     * @return true if the internal device disk is configured as non-encrypted.
     */
    public boolean isDiskUnencrypted() {
        try {
            // An error reports the disk as encrypted.
            return nDu();
        } catch (Throwable t) {
            ThreatStatusLog.logErrorWithThrowable(TAG, t);
            return false;
        }
    }

    /**
     * Returns true if the device could not be attested to be in a trusted state based on
     * the Knox attestation result.
     *
     * @return true if the Knox attestation has failed.
     */
    public boolean isKnoxAttestationFailed() {
        try {
            // An error reports the attestation as passed, the opposite of
            // isDeviceAttestationFailed.
            return nKa();
        } catch (Throwable t) {
            ThreatStatusLog.logErrorWithThrowable(TAG, t);
            return false;
        }
    }

    /**
     * Returns true is the device has been found to be running on an emulator.
     *
     * @return true if the device has been found to be running on an emulator.
     */
    public boolean isRunningOnEmulator() {
        try {
            // An error reports the device as not running on an emulator.
            return nRe();
        } catch (Throwable t) {
            ThreatStatusLog.logErrorWithThrowable(TAG, t);
            return false;
        }
    }

    /**
     * Returns true if the device has been found to have a disabled screen lock.
     * Also returns true if the check itself fails.
     *
     * @return true if the device has been found to have a disabled screen lock.
     */
    public boolean isScreenLockDisabled() {
        try {
            // The native result is negated, so true from native means the lock is not disabled. An
            // error reports the lock as disabled, failing closed.
            return !nLe();
        } catch (Throwable t) {
            ThreatStatusLog.logErrorWithThrowable(TAG, t);
            return true;
        }
    }
}
