/*
 * Lazily built singleton that links Java code to native threat state. On construction it finds the
 * method marked with ThreatStateCallback and registers its name with native code through nI. That
 * callback turns each change into a local broadcast carrying the ThreatType. Queries first check
 * whether the SDK has been wiped, then ask native code whether a threat type has data or what the
 * overall level is.
 */
package com.garrobex.security.threat.internal;

import android.content.Intent;

import com.garrobex.security.threat.internal.util.ThreatStatusLog;
import com.solmetro.receiver.GDLocalBroadcastManager;
import com.solmetro.gd.utils.GDSDKState;

import java.lang.reflect.Method;
import java.util.Vector;

public class ThreatStatus {
    public static final String ACTION_THREAT_STATE_NOTIFICATION = "BBDThreatStatusNotification";
    public static final String THREAT_TYPE = "type";
    private static final String TAG = "threat.ThreatStatus";
    private static ThreatStatus sInstance;

    private ThreatStatus() {
        // The loop keeps the last annotated method. If none is found, getName throws a
        // NullPointerException, which is caught below and turned into a failed construction.
        Method mInit = null;
        Method[] methods = this.getClass().getDeclaredMethods();
        for (Method method : methods) {
            if (method.getAnnotation(ThreatStateCallback.class) != null) {
                mInit = method;
            }
        }

        try {
            nI(mInit.getName());
        } catch (Throwable t) {
            ThreatStatusLog.logErrorWithThrowable(TAG, t);
            // getInstance catches this and leaves sInstance null, so a later call tries to
            // construct again.
            throw new ExceptionInInitializerError();
        }
    }

    public static synchronized ThreatStatus getInstance() {
        if (sInstance == null) {
            try {
                sInstance = new ThreatStatus();
            } catch (ExceptionInInitializerError e) {
                sInstance = null;
            }
        }

        return sInstance;
    }

    private native boolean nI(String threatStateName);
    private native boolean nP(ThreatType threatType);
    private native ThreatLevel nO();

    public Threat getThreat(ThreatType threatType) {
        if (GDSDKState.getInstance().isWiped()) {
            return null;
        }
        try {
            // A false result means native code reports no data for this type, so no Threat object
            // is built.
            if (!nP(threatType)) {
                return null;
            }
        } catch (Throwable t) {
            ThreatStatusLog.logErrorWithThrowable(TAG, t);
            return null;
        }

        return ThreatCreator.createThreatObject(threatType);
    }

    /**
     * Gets threats associated with current risk state.
     *
     * @return the list of threats which have a risk returned from native. If
     * no threat data returns, an empty vector is returned; if the SDK has been
     * wiped, null is returned.
     */
    public Vector<Threat> getThreat() {
        Vector<Threat> threatList = new Vector<>();
        if (GDSDKState.getInstance().isWiped()) {
            return null;
        }
        // Types with no native data are skipped. If only DeviceSecurity and WiFiSecurity report
        // data, the vector holds two threats, in enum order.
        for (ThreatType threatType : ThreatType.values()) {
            Threat threat = getThreat(threatType);
            if (threat != null) {
                threatList.add(threat);
            }
        }
        return threatList;
    }

    /**
     * This method has no Java caller; it is reached through the name registered with nI.
     */
    @ThreatStateCallback
    private void onThreatStateChanged(ThreatType type) {
        ThreatStatusLog.logInfo(TAG, "Threat state has been changed to " + type.name());
        Intent intent = new Intent(ACTION_THREAT_STATE_NOTIFICATION);
        // ThreatType is an enum, so it goes in as a Serializable extra.
        intent.putExtra(THREAT_TYPE, type);
        GDLocalBroadcastManager.getInstance().sendBroadcast(intent);
    }

    public ThreatLevel getOverallThreatLevel() {
        if (GDSDKState.getInstance().isWiped()) {
            // Both a wiped SDK and a native failure report Low rather than null.
            return ThreatLevel.Low;
        }
        try {
            return nO();
        } catch (Throwable t) {
            ThreatStatusLog.logErrorWithThrowable(TAG, t);
            return ThreatLevel.Low;
        }
    }
}
