/*
 * Holds a fixed list of three package names, built once when the class loads, together with the
 * NotificationChannels instance given to the constructor.
 */
package com.garrobex.protect.update;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import notifications.NotificationChannels;

public final class ProtectedPackagesNotifier {
    public static final List<String> PROTECTED_PACKAGES;
    public final NotificationChannels notificationManager;

    static {
        PROTECTED_PACKAGES = CollectionsKt.listOf(new String[]{"com.solmetro.gd", "com.solmetro.gd.debug", "com.solmetro.gt.deviceid"});
    }

    public ProtectedPackagesNotifier(NotificationChannels notificationManager) {
        // Throws at once, naming the parameter, if null is passed, so the field is never null.
        Intrinsics.checkNotNullParameter(notificationManager, "notificationManager");
        this.notificationManager = notificationManager;
    }
}
