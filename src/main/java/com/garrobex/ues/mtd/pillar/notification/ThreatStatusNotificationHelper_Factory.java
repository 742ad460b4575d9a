/*
 * Supplies ThreatStatusNotificationHelper instances: get and newInstance build a new helper on
 * each call, while create returns the one shared factory held in
 * ThreatStatusNotificationHelperFactories.
 */
package com.garrobex.ues.mtd.pillar.notification;

/**
 * The Class ThreatStatusNotificationHelper_Factory.
 */
public final class ThreatStatusNotificationHelper_Factory implements dagger.internal.Factory {

    @Override
    public ThreatStatusNotificationHelper get() {
        return newInstance();
    }

    public static ThreatStatusNotificationHelper_Factory create() {
        return ThreatStatusNotificationHelperFactories.helperFactory;
    }

    public static ThreatStatusNotificationHelper newInstance() {
        return new ThreatStatusNotificationHelper();
    }
}
