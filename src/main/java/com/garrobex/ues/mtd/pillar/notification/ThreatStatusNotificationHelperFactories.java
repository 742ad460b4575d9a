package com.garrobex.ues.mtd.pillar.notification;

/**
 * The Class ThreatStatusNotificationHelperFactories.
 */
public abstract class ThreatStatusNotificationHelperFactories {
    /**
     * ThreatStatusNotificationHelper factory.
     */
    public static final ThreatStatusNotificationHelper_Factory helperFactory =
            new ThreatStatusNotificationHelper_Factory();

}
