package com.garrobex.protect.update;

import java.util.List;

import kotlin.collections.k_2;
import r9.a_2;
import s2.NotificationChannels;

public final class ProtectedPackagesNotifier {
    public static final List PROTECTED_PACKAGES;
    public final NotificationChannels notificationManager;

    static {
        // Fixed at class load; these three package names are the only entries.
        PROTECTED_PACKAGES = k_2.a0(new String[]{"com.solmetro.gd", "com.solmetro.gd.debug", "com.solmetro.gt.deviceid"});
    }

    /**
     * A notifier cannot be built without a notification manager.
     */
    public ProtectedPackagesNotifier(NotificationChannels notificationManager) {
        a_2.j(notificationManager, "notificationManager");
        this.notificationManager = notificationManager;
    }
}
