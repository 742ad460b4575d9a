/*
 * Bridges feature state between Java callers and native code. The constructor registers this
 * instance with native code, which then calls updateFeatureState to pass each change to every
 * registered FeatureStatusListener. Status queries and user choices go the other way through the
 * ndk methods. FeatureType and FeatureStatus cross as ordinals and are mapped back with the
 * companion valueOf$UESMTDPillar_release lookups. The listener list is the only Java state, a
 * plain ArrayList shared by registration calls and native callbacks.
 */
package com.garrobex.ues.mtd.pillar.feature;

import com.garrobex.ues.mtd.pillar.model.feature.FeatureStatus;
import com.garrobex.ues.mtd.pillar.model.feature.FeatureType;

import java.util.ArrayList;
import java.util.List;

public final class FeatureManager {

    /**
     * Listeners are notified in registration order; adding one listener twice makes it called
     * twice per change, and remove drops only one copy.
     */
    private final List<FeatureStatusListener> featureStatusListeners = new ArrayList<>();

    public FeatureManager() {
        // Runs at construction, so each new FeatureManager is hooked to native callbacks at once;
        // changes that arrive before any listener registers reach no one.
        ndkRegisterFeatureStateListener();
    }

    /**
     * Invoked from native code when a feature status has been updated.
     */
    private void updateFeatureState(int featureTypeOrdinal, int oldFeatureStatusOrdinal, int newFeatureStatusOrdinal) {
        for (FeatureStatusListener l : featureStatusListeners) {
            // The three ordinals are converted again for every listener, so each listener gets the
            // same enum values.
            l.featureStatusChanged(
                    FeatureType.Companion.valueOf$UESMTDPillar_release(featureTypeOrdinal),
                    FeatureStatus.Companion.valueOf$UESMTDPillar_release(oldFeatureStatusOrdinal),
                    FeatureStatus.Companion.valueOf$UESMTDPillar_release(newFeatureStatusOrdinal)
            );
        }
    }

    public final FeatureStatus getFeatureStatus(FeatureType type) {
        // The ordinal sent to native code and the one returned both rely on the Java declaration
        // order of FeatureType and FeatureStatus; reordering either enum changes what native code
        // receives.
        return FeatureStatus.Companion.valueOf$UESMTDPillar_release(ndkGetFeatureStatusByType(type.ordinal()));
    }

    /**
     * Registers a listener for feature status changes.
     */
    public final void registerFeatureStatusListener(FeatureStatusListener listener) {
        featureStatusListeners.add(listener);
    }

    public final void unregisterFeatureStatusListener(FeatureStatusListener listener) {
        featureStatusListeners.remove(listener);
    }

    /**
     * Pushes a user accepted feature state to native code.
     */
    public final void updateUserAcceptedFeatureState(FeatureType type, FeatureStatus status) {
        // Both values go to native code as ordinals, so the same enum-order rule applies.
        ndkUpdateUserAcceptedFeatureState(type.ordinal(), status.ordinal());
    }

    /**
     * Native functions for accessing feature state.
     */

    private native void ndkRegisterFeatureStateListener();

    private native int ndkGetFeatureStatusByType(int featureTypeOrdinal);

    private native void ndkUpdateUserAcceptedFeatureState(int featureTypeOrdinal, int newFeatureStatusOrdinal);

    public interface FeatureStatusListener {

        void featureStatusChanged(FeatureType featureType,
                                  FeatureStatus oldFeatureStatus,
                                  FeatureStatus newFeatureStatus);
    }
}
